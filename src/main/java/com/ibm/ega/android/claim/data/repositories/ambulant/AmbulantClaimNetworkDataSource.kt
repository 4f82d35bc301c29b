/*
 * Fetches ambulant claims over HTTP for the current session, decrypts each returned DTO and
 * converts it to an AmbulantClaim. Each public method builds an authorized GET request in the
 * companion inside a lambda that receives a token from the base class's response helper. That
 * helper hands back the raw response paired with an EgaKeyPair. The private transformer supplies
 * decryption, conversion and the Gson types the base class uses for parsing.
 */
package com.ibm.ega.android.claim.data.repositories.ambulant

import arrow.core.Either
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ibm.ega.android.claim.converter.AmbulantClaimConverter
import com.ibm.ega.android.claim.models.dto.AmbulantClaimDTO
import com.ibm.ega.android.claim.models.items.AmbulantClaim
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.model.Quarter
import com.ibm.ega.android.communication.encryption.EgaKeyPair
import com.ibm.ega.android.communication.encryption.EncryptionFacade
import com.ibm.ega.android.communication.factory.GsonFactory
import com.ibm.ega.android.communication.http.NetworkError
import com.ibm.ega.android.communication.http.StandardNetworkDataSource
import com.ibm.ega.android.communication.http.addAuthHeader
import com.ibm.ega.android.communication.models.meta.CertificateService
import com.ibm.ega.android.communication.session.SessionState
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import java.lang.reflect.Type
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request

@Suppress("RedundantLambdaArrow")
class AmbulantClaimNetworkDataSource(
    baseUrl: String,
    session: Observable<SessionState>,
    httpClient: OkHttpClient,
    encryptionFacade: EncryptionFacade,
    private val ambulantClaimConverter: AmbulantClaimConverter, gson: Gson = GsonFactory.default,
    certificateService: CertificateService
) : StandardNetworkDataSource<AmbulantClaimDTO, AmbulantClaim>(
    baseUrl,
    MODULE_PATH,
    httpClient,
    session,
    AmbulantClaimDatasourceTransformer(
        encryptionFacade,
        ambulantClaimConverter,
        certificateService
    ),
    gson
) {

    /**
     * A decryption failure (Either.Left) is turned into a Maybe error through asException, so
     * callers see an error rather than an empty Maybe; only a successfully decrypted DTO reaches
     * the converter.
     */
    fun searchByAmbulantId(id: String): Maybe<AmbulantClaim> =
        maybeGetJSONResponse { token -> searchByAmbulantIdRequest(token, baseUrl, id) }
            .flatMap { pair ->
                Maybe.just(dtoFromResponse(pair.first))
                    .map { transformer.decrypt(it, pair.second) }
                    .flatMap {
                        // The when covers both Either subclasses, so every decrypt result maps to
                        // either a value or an error.
                        when (it) {
                            is Either.Right -> Maybe.just(it.b)
                            is Either.Left -> Maybe.error(it.a.asException())
                        }
                    }
                    .map {
                        ambulantClaimConverter.to(it)
                    }
            }


    /**
     * Unlike searchByAmbulantId, a failed decryption does not fail the Single here: each list
     * entry keeps its own Either from decrypt, and the list result carries per-claim errors.
     */
    fun getByQuarter(quarter: Quarter): Single<List<Either<EgaError, AmbulantClaim>>> =
        singleJSONResponse { token -> getByQuarterRequest(token, baseUrl, quarter) }
            .flatMap { (listResponse, keyPair) ->
                Single.just(listDtoFromResponse(listResponse))
                    .map { it.map { transformer.decrypt(it, keyPair) } }
                    .map { it.toItems() }
            }


    companion object {
        private const val MODULE_PATH = "claims/ambulant"
        /**
         * Anonymous TypeToken subclasses keep their generic arguments at runtime, so Gson can tell
         * dtoListType's element type.
         */
        private val dtoType = object : TypeToken<AmbulantClaimDTO>() {}
        private val dtoListType = object : TypeToken<List<AmbulantClaimDTO>>() {}

        @Throws(NetworkError.InvalidUrlException::class)
        private fun searchByAmbulantIdRequest(
            token: String,
            baseUrl: String,
            ambulantId: String
        ): Request {
            return HttpUrl.parse(baseUrl)
                ?.resolve("$MODULE_PATH/search?encounterId=$ambulantId")
                ?.let {
                    Request.Builder()
                        .addAuthHeader(token)
                        .url(it)
                        .get()
                        .build()
                } ?: throw NetworkError.InvalidUrlException
        }

        @Throws(NetworkError.InvalidUrlException::class)
        private fun getByQuarterRequest(
            token: String,
            baseUrl: String,
            quarter: Quarter? = null
        ): Request {
            // Quarter 3 of 2020 yields claims/ambulant?quarterYear=Q32020; with a null quarter the
            // query is left out and the whole module path is requested.
            return HttpUrl.parse(baseUrl)?.resolve(
                "$MODULE_PATH${quarter?.let { "?quarterYear=Q${it.quarter}${it.year}" } ?: ""}"
            )
                ?.let {
                    // Only this request sets an explicit JSON Accept header; the search request
                    // does not.
                    Request.Builder()
                        .addAuthHeader(token)
                        .url(it)
                        .header("Accept", "application/json")
                        .get()
                        .build()
                } ?: throw NetworkError.InvalidUrlException
        }

        /**
         * Holds no state of its own beyond the three collaborators, so one instance serves every
         * request of the data source.
         */
        private class AmbulantClaimDatasourceTransformer(
            private val encryptionFacade: EncryptionFacade,
            private val ambulantClaimConverter: AmbulantClaimConverter,
            private val certificateService: CertificateService
        ) :
            StandardNetworkDataSource.NetworkDatasourceTransformer<AmbulantClaimDTO, AmbulantClaim> {
            override fun toItem(dto: AmbulantClaimDTO): AmbulantClaim = ambulantClaimConverter.to(dto)

            /**
             * The key pair comes from the response pair built by the base class, while the
             * encryption metadata is read from the DTO itself.
             */
            override fun decrypt(dto: AmbulantClaimDTO, using: EgaKeyPair) =
                encryptionFacade.decrypt(
                    encrypted = dto,
                    metaDTO = dto.metaInformation,
                    keyPair = using,
                    certificateService = certificateService
                )

            /**
             * Both methods unwrap the shared companion tokens, so the tokens are created once per
             * class.
             */
            override fun dtoType(): Type = Companion.dtoType.type
            override fun dtoListType(): Type = Companion.dtoListType.type
        }
    }
}
