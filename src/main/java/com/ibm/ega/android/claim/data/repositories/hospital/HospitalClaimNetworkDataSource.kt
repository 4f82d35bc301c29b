/*
 * Fetches hospital claims for a given encounter id, building on the generic network data source
 * that is set up with the claims/hospital module path. getByEncounterId passes the companion's
 * request builder to singleJSONResponse, which supplies the token. The response and key pair it
 * emits are then parsed into DTOs, each DTO is decrypted by the transformer into an Either, and
 * the results are converted into items.
 */
package com.ibm.ega.android.claim.data.repositories.hospital

import androidx.annotation.VisibleForTesting
import arrow.core.Either
import com.google.gson.Gson
import com.ibm.ega.android.claim.models.dto.HospitalClaimDTO
import com.ibm.ega.android.claim.models.items.HospitalClaim
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.communication.factory.GsonFactory
import com.ibm.ega.android.communication.http.addAuthHeader
import com.ibm.ega.android.communication.http.NetworkError
import com.ibm.ega.android.communication.http.StandardNetworkDataSource
import com.ibm.ega.android.communication.session.SessionState
import io.reactivex.Observable
import io.reactivex.Single
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request

class HospitalClaimNetworkDataSource(baseUrl: String,
                                     session: Observable<SessionState>,
                                     httpClient: OkHttpClient,
                                     transformer: HospitalClaimNetworkDatasourceTransformer,
                                     gson: Gson = GsonFactory.default) :
        StandardNetworkDataSource<HospitalClaimDTO, HospitalClaim>(baseUrl, MODULE_PATH, httpClient, session, transformer, gson) {

    companion object {
        /**
         * Passed to the superclass as the module path, and also used below to build the search
         * path.
         */
        @VisibleForTesting
        const val MODULE_PATH = "claims/hospital"

        // The encounter id is added as an encoded query parameter so it cannot alter the request url.
        private fun getByEncounterIdRequest(token: String, baseUrl: String, encounterId: String): Request =
            (HttpUrl.parse(baseUrl)?.resolve("$MODULE_PATH/search")
                ?.newBuilder()?.addQueryParameter("encounterId", encounterId)?.build())?.let {
                Request.Builder().addAuthHeader(token).header("Accept", "application/json").url(it).get().build()
            } ?: throw NetworkError.InvalidUrlException

    }

    /**
     * The result is a list of Either values, each holding either an EgaError or a HospitalClaim.
     */
    fun getByEncounterId(encounterId: String): Single<List<Either<EgaError, HospitalClaim>>> {
        return singleJSONResponse {
            getByEncounterIdRequest(it, baseUrl, encounterId)
        }.flatMap { (response, key) ->
            Single.just(listDtoFromResponse(response))
                .map { it.map { item -> transformer.decrypt(item, key) } }
                .map { it.toItems() }
        }
    }
}
