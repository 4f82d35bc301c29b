/*
 * Fetches one ABDA medication by id and searches medication info over authenticated HTTP GET
 * requests, built on StandardNetworkDataSource. Each public method passes the base helper a lambda
 * that receives the auth token and builds an OkHttp Request, then reads the first element of the
 * returned pair. get hands that to the base class's dtoFromResponse, while search parses the body
 * itself with Gson.
 */
package com.ibm.ega.android.medication.data.repositories.abda

import androidx.annotation.VisibleForTesting

import arrow.core.Either

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.communication.encryption.EgaKeyPair
import com.ibm.ega.android.communication.http.NetworkError
import com.ibm.ega.android.communication.http.StandardNetworkDataSource
import com.ibm.ega.android.communication.http.addAuthHeader
import com.ibm.ega.android.communication.http.toReader
import com.ibm.ega.android.communication.session.SessionState
import com.ibm.ega.android.medication.models.abda.AbdaMedication
import com.ibm.ega.android.medication.models.abda.AbdaMedicationInfo

import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single

import java.lang.reflect.Type

import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request

class AbdaMedicationNetworkDataSource(
    httpClient: OkHttpClient,
    baseUrl: String,
    session: Observable<SessionState>,
    gson: Gson
) : StandardNetworkDataSource<AbdaMedication, AbdaMedication>(
    baseUrl,
    MODULE_PATH,
    httpClient,
    session,
    AbdaDatasourceTransformer(),
    gson
) {

    override fun get(id: String): Maybe<AbdaMedication> =
        maybeGetJSONResponse {
            // it is the auth token supplied by the base helper, and id becomes the last path
            // segment of the URL.
            medicationInfoRequest(baseUrl, it, id)
        }
            .flatMap {
                Maybe.just(dtoFromResponse(it.first))
            }

    fun search(query: String): Single<List<AbdaMedicationInfo>> =
        singleJSONResponse {
            searchForAbdaMedication(baseUrl, it, query)
        }.map {
            it.first
        }.map {
            it.toReader()
        }.map {
            // The anonymous TypeToken subclass keeps the List element type at runtime, so Gson
            // builds AbdaMedicationInfo objects instead of generic maps.
            val type = object : TypeToken<List<AbdaMedicationInfo>>() {}.type
            (gson.fromJson(it, type) as List<AbdaMedicationInfo>)
        }


    companion object {
        private const val MODULE_PATH = "medications"

        private val dtoType =
            object : TypeToken<AbdaMedication>() {}
        private val dtoListType =
            object : TypeToken<List<AbdaMedication>>() {}

        private const val SEARCH_PATH = "search"
        /**
         * Public so tests can build or match search URLs with the same parameter name.
         */
        @VisibleForTesting
        const val SEARCH_QUERY_PARAMETER = "searchValue"

        /**
         * resolve follows relative-URL rules: a base path ending in api/ yields
         * api/medications/<pzn>, but one ending in api without the slash drops that segment and
         * yields medications/<pzn>. A null at any step, such as an unparseable baseUrl, throws
         * InvalidUrlException.
         */
        private fun medicationInfoRequest(baseUrl: String, token: String, pzn: String): Request =
            Request.Builder()
                .addAuthHeader(token)
                .url(
                    HttpUrl.parse(baseUrl)
                        ?.resolve(MODULE_PATH)
                        ?.newBuilder()
                        ?.addPathSegment(pzn)
                        ?.build()
                        ?: throw NetworkError.InvalidUrlException
                )
                .get()
                .build()

        /**
         * Uses the same resolution rules against search, and the query is added percent-encoded.
         * For example, a base ending in api/ and the query aspirin give
         * api/search?searchValue=aspirin.
         */
        private fun searchForAbdaMedication(baseUrl: String, token: String, query: String): Request =
            Request.Builder()
                .addAuthHeader(token)
                .get()
                .url(
                    HttpUrl.parse(baseUrl)
                        ?.resolve(SEARCH_PATH)
                        ?.newBuilder()
                        ?.addQueryParameter(SEARCH_QUERY_PARAMETER, query)
                        ?.build()
                        ?: throw NetworkError.InvalidUrlException
                )
                .build()

        /**
         * The DTO and item types are both AbdaMedication, so decrypt returns the DTO as a success
         * without using the key pair, and toItem returns it unchanged.
         */
        private class AbdaDatasourceTransformer :
            StandardNetworkDataSource.NetworkDatasourceTransformer<AbdaMedication, AbdaMedication> {
            override fun dtoType(): Type = dtoType.type

            override fun dtoListType(): Type = dtoListType.type

            override fun decrypt(dto: AbdaMedication, using: EgaKeyPair): Either<EgaError, AbdaMedication> =
                Either.right(dto)

            override fun toItem(dto: AbdaMedication): AbdaMedication = dto
        }
    }
}
