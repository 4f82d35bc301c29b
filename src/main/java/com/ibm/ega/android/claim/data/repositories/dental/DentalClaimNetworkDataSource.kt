/*
 * Fetches dental claims over HTTP for the claims/dental module, decrypts each returned DTO with
 * the session key and converts it into a DentalClaim item. A private Transformer is plugged into
 * StandardNetworkDataSource, which supplies the request helpers, response parsing and the
 * transformer used by both query methods. Each query builds an OkHttp GET request from the token
 * handed in by the base class. It then parses the body into DTOs, decrypts them and converts the
 * results. A lookup by encounter id fails the whole stream on a decryption error, while a
 * quarterly lookup keeps per-claim errors inside the returned list.
 */
package com.ibm.ega.android.claim.data.repositories.dental

import arrow.core.Either
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ibm.ega.android.claim.converter.DentalClaimConverter
import com.ibm.ega.android.claim.models.dto.DentalClaimDTO
import com.ibm.ega.android.claim.models.items.DentalClaim
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.model.Quarter
import com.ibm.ega.android.communication.encryption.EgaKeyPair
import com.ibm.ega.android.communication.encryption.EncryptionFacade
import com.ibm.ega.android.communication.factory.GsonFactory
import com.ibm.ega.android.communication.http.addAcceptHeader
import com.ibm.ega.android.communication.http.addAuthHeader
import com.ibm.ega.android.communication.http.NetworkError
import com.ibm.ega.android.communication.http.StandardNetworkDataSource
import com.ibm.ega.android.communication.models.meta.CertificateService
import com.ibm.ega.android.communication.session.SessionState
import com.ibm.ega.encryption.engine.DataSignFactory
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import java.lang.reflect.Type
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request

class DentalClaimNetworkDataSource(
        baseUrl: String,
        httpClient: OkHttpClient,
        session: Observable<SessionState>,
        encryptionFacade: EncryptionFacade,
        dataSignFactory: DataSignFactory = DataSignFactory(),
        private val dentalClaimConverter: DentalClaimConverter,
        gson: Gson = GsonFactory.default,
        certificateService: CertificateService

): StandardNetworkDataSource<DentalClaimDTO, DentalClaim>(
        baseUrl,
        MODULE_PATH,
        httpClient,
        session,
        Transformer(encryptionFacade, dataSignFactory,
            dentalClaimConverter, certificateService),
        gson
) {
    companion object {
        private val dtoType = object : TypeToken<DentalClaimDTO>() {}
        /**
         * The anonymous TypeToken subclasses keep the generic type at runtime, so Gson can parse a
         * JSON array into List<DentalClaimDTO> instead of a list of untyped maps.
         */
        private val dtoListType = object : TypeToken<List<DentalClaimDTO>>() {}
        private const val MODULE_PATH = "claims/dental"

        private class Transformer(private val encryptionFacade: EncryptionFacade,
                                  private val dataSignFactory: DataSignFactory = DataSignFactory(),
                                  private val dentalClaimConverter: DentalClaimConverter,
                                  private val certificateService: CertificateService
        ) : StandardNetworkDataSource.NetworkDatasourceTransformer<DentalClaimDTO, DentalClaim> {


            override fun toItem(dto: DentalClaimDTO): DentalClaim = dentalClaimConverter.to(dto)

            /**
             * Decryption uses the DTO's own metaInformation together with the supplied key pair,
             * signature factory and certificate service; a failure comes back as a Left rather
             * than as a thrown exception.
             */
            override fun decrypt(dto: DentalClaimDTO, using: EgaKeyPair): Either<EgaError, DentalClaimDTO> =
                encryptionFacade.decrypt(dto, dto.metaInformation, using, dataSignFactory, certificateService)

            override fun dtoType(): Type = dtoType.type

            override fun dtoListType(): Type = dtoListType.type
        }

        private fun requestByQuarter(token: String, baseUrl: String, quarter: Quarter): Request {
            return Request.Builder().addAuthHeader(token).addAcceptHeader().url(
                    HttpUrl.parse(baseUrl)?.resolve("$MODULE_PATH?quarterYear=Q${quarter.quarter}${quarter.year}")
                            ?: throw NetworkError.InvalidUrlException
            ).get().build()
        }

        private fun requestByEncounterId(token: String, baseUrl: String, encounterId: String): Request {
            return Request.Builder().addAuthHeader(token)
                    .header("Accept", "application/json")
                    .url(HttpUrl.parse(baseUrl)?.resolve("$MODULE_PATH/search?encounterId=$encounterId")
                            ?: throw NetworkError.InvalidUrlException)
                    .get().build()
        }
    }

    /**
     * The base class passes the token into the request builder and emits the response paired with
     * the decryption key; a Left from decrypt is turned into a Maybe error via asException, so
     * callers see onError rather than an Either.
     */
    fun getByEncounterId(encounterId: String): Maybe<DentalClaim> =
        maybeGetJSONResponse {
            requestByEncounterId(it, baseUrl, encounterId)
        }.flatMap { (response, key) ->
            Maybe.just(dtoFromResponse(response))
                .map { transformer.decrypt(it, key) }
                .flatMap { result ->
                    when (result) {
                        is Either.Right -> Maybe.just(result.b)
                        is Either.Left -> Maybe.error(result.a.asException())
                    }
                }
                .map { transformer.toItem(it) }
        }


    fun getByQuarter(quarter: Quarter): Single<List<Either<EgaError, DentalClaim>>> {
        return singleJSONResponse {
            requestByQuarter(it, baseUrl, quarter)
        }.flatMap { (response, key) ->
            Single.just(listDtoFromResponse(response))
                .map { list -> list.map { transformer.decrypt(it, key) } }
                .map { list ->
                    list.map {
                        // Successfully decrypted DTOs are converted, and Left entries pass through
                        // unchanged, so one bad claim does not fail the Single and the list keeps
                        // the response's order.
                        when (it) {
                            is Either.Right -> Either.Right(dentalClaimConverter.to(it.b))
                            is Either.Left -> it
                        }
                    }
                }
        }
    }
}
