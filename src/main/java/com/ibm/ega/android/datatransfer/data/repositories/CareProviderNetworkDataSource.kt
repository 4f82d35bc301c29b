/*
 * Talks to the care-provider endpoints: it lists providers, posts an insurance number to one
 * provider, and exports provider logs, all as RxJava Singles. Listing and posting first call
 * prepareSession, then build an authorized OkHttp request from the token it yields. Export goes
 * straight to singleJSONResponse. Before posting, the insurance number is encrypted with the
 * provider's public key. The nested transformer then decrypts each returned DTO with the session
 * key pair and converts it. On list and post, a non-2xx status becomes a thrown error that ends
 * the Single with an error.
 */
package com.ibm.ega.android.datatransfer.data.repositories

import androidx.annotation.VisibleForTesting
import arrow.core.Either
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.ErrorType
import com.ibm.ega.android.communication.encryption.EgaKeyPair
import com.ibm.ega.android.communication.encryption.EncryptionFacade
import com.ibm.ega.android.communication.encryption.PublicKeyEncryptor
import com.ibm.ega.android.communication.http.NetworkError
import com.ibm.ega.android.communication.http.StandardNetworkDataSource
import com.ibm.ega.android.communication.http.addAuthHeader
import com.ibm.ega.android.communication.http.handleResponseError
import com.ibm.ega.android.communication.http.toReader
import com.ibm.ega.android.communication.models.meta.CertificateService
import com.ibm.ega.android.communication.session.SessionState
import com.ibm.ega.android.datatransfer.models.CareProvider
import com.ibm.ega.android.datatransfer.models.CareProviderResponse
import com.ibm.ega.android.datatransfer.models.converter.CareProviderConverter
import com.ibm.ega.android.datatransfer.models.converter.CareProviderLogConverter
import com.ibm.ega.android.datatransfer.models.converter.CareProviderResponseConverter
import com.ibm.ega.android.datatransfer.models.dto.CareProviderDTO
import com.ibm.ega.android.datatransfer.models.dto.CareProviderLogEntryDTO
import com.ibm.ega.android.datatransfer.models.dto.CareProviderResponseDTO
import com.ibm.ega.android.datatransfer.models.dto.InsuranceNumberDTO
import com.ibm.ega.encryption.engine.DataSignFactory
import io.reactivex.Observable
import io.reactivex.Single
import java.lang.reflect.Type
import okhttp3.HttpUrl
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response

/**
 * Network implementation of /careproviders endpoints.
 */
class CareProviderNetworkDataSource(
    baseUrl: String,
    session: Observable<SessionState>,
    httpClient: OkHttpClient,
    encryptionFacade: EncryptionFacade,
    private val factory: PublicKeyEncryptor.Factory,
    dataSignFactory: DataSignFactory,
    gson: Gson,
    internal val logConverter: CareProviderLogConverter,
    private val careProviderConverter: CareProviderConverter,
    careProviderResponseConverter: CareProviderResponseConverter,
    certificateService: CertificateService
) : StandardNetworkDataSource<CareProviderResponseDTO, CareProviderResponse>(
    baseUrl,
    MODULE_PATH,
    httpClient,
    session,
    CareProviderResponseDatasourceTransformer(
        encryptionFacade,
        dataSignFactory,
        careProviderResponseConverter,
        certificateService
    ),
    gson
) {

    /**
     * Plugs the response DTO into the generic base class: how to convert it, how to decrypt it,
     * and which Gson types to parse single and list bodies with.
     */
    private class CareProviderResponseDatasourceTransformer(
        private val encryptionFacade: EncryptionFacade,
        private val dataSignFactory: DataSignFactory,
        private val careProviderResponseConverter: CareProviderResponseConverter,
        private val certificateService: CertificateService
    ) : NetworkDatasourceTransformer<CareProviderResponseDTO, CareProviderResponse> {
        override fun toItem(dto: CareProviderResponseDTO): CareProviderResponse =
            careProviderResponseConverter.to(dto)

        /**
         * Decryption uses the DTO's own metaInformation together with the sign factory and
         * certificate service. handleCareProviderResponse maps the result with toItem, so
         * conversion runs only after decryption succeeds.
         */
        override fun decrypt(dto: CareProviderResponseDTO, using: EgaKeyPair) =
            encryptionFacade.decrypt(
                dto,
                dto.metaInformation,
                using,
                dataSignFactory,
                certificateService
            )

        /**
         * The types come from companion TypeTokens, so the generic List type survives erasure when
         * Gson parses.
         */
        override fun dtoType(): Type = careProviderResponseDtoType.type

        override fun dtoListType(): Type = careProviderResponseDtoListType.type
    }

    /**
     * On a 2xx response this emits the converted provider list. Otherwise
     * handleUnSuccessfulCareProvider throws inside flatMap, and RxJava delivers that as an error
     * of the Single rather than as a value.
     */
    fun listCareProvider(): Single<List<CareProvider>> =
        prepareSession().flatMap {
            singleJSONResponse { listRequest(it, baseUrl, module) }
                .flatMap {
                    if (it.first.isSuccessful) Single.just(listCareProviderFromResponse(it.first))
                    else Single.just(handleUnSuccessfulCareProvider(it.first))
                }
        }

    /**
     * The response body is parsed straight into log-entry DTOs. Each entry is converted
     * separately, so the result holds one Either per entry, in body order.
     */
    override fun export(): Single<List<Either<EgaError, Any>>> =
        singleJSONResponse { careproviderLogs(it, baseUrl) }
            .flatMap {
                Single.just(it.first)
                    .map { response ->
                        gson.fromJson<List<CareProviderLogEntryDTO>>(
                            response.toReader(),
                            object : TypeToken<List<CareProviderLogEntryDTO>>() {}.type
                        )
                    }.map { dtoList ->
                        // a log entry that fails to convert becomes a Left instead of failing the whole export
                        dtoList.map { dto ->
                            try {
                                Either.right(logConverter.to(dto))
                            } catch (e: Exception) {
                                Either.Left(ErrorType.exception(e))
                            }
                        }
                    }
            }

    /**
     * The Pair from responseOf carries the response and the key pair needed to decrypt it. A 2xx
     * response yields one Either per returned entry; any other status ends the Single with the
     * error built by handleResponseError.
     */
    fun postCareProvider(
        careProvider: CareProvider,
        insuranceNumber: String
    ): Single<List<Either<EgaError, CareProviderResponse>>> =

        prepareSession().flatMap {
            responseOf { token ->
                postCareProviderRequest(
                    token,
                    baseUrl,
                    careProvider.providerId,
                    requestBody(careProvider, insuranceNumber)
                )
            }
        }.flatMap {
            if (it.first.isSuccessful) handleCareProviderResponse(it.first, it.second)
            else Single.just(handleUnSuccessfulCareProviderResponse(it.first))
        }


    /**
     * Each DTO is decrypted on its own with the session key pair. An error result from decrypt
     * skips toItem and stays in the list as that entry's error, so the other entries are still
     * converted.
     */
    private fun handleCareProviderResponse(
        response: Response,
        keyPair: EgaKeyPair
    ): Single<List<Either<EgaError, CareProviderResponse>>> {
        return Single.just(
            listDtoFromResponse(response)
        ).map {
            it.map {
                transformer.decrypt(it, keyPair)
                    .map { transformer.toItem(it) }
            }
        }
    }

    /**
     * Typed as a list only so it fits the success branch's type. It never returns: it always
     * throws the error built from the response.
     */
    private fun handleUnSuccessfulCareProviderResponse(response: Response): List<Either<EgaError, CareProviderResponse>> {
        throw response.handleResponseError(gson, errorMessageConverter)
    }

    /**
     * Same as the post variant: always throws, and is typed to match the list branch in
     * listCareProvider.
     */
    internal fun handleUnSuccessfulCareProvider(response: Response): List<CareProvider> {
        throw response.handleResponseError(gson, errorMessageConverter)
    }

    /**
     * The encryptor is created from the target provider's public key for every call. The
     * ciphertext is wrapped in InsuranceNumberDTO and serialized with Gson as an application/json
     * body.
     */
    internal fun requestBody(careProvider: CareProvider, insuranceNumber: String) =
        factory
            .newInstance(careProvider.publicKey)
            .let { InsuranceNumberDTO(encryptedInsuranceNumber = it.encrypt(insuranceNumber)) }
            .let {
                RequestBody.create(
                    MediaType.parse("application/json"),
                    gson.toJson(it)
                )
            }

    /**
     * Each parsed DTO is mapped through careProviderConverter; an empty JSON array gives an empty
     * list.
     */
    internal fun listCareProviderFromResponse(response: Response): List<CareProvider> {
        return gson.fromJson<List<CareProviderDTO>>(
            response.toReader(),
            careProviderListType.type
        ).map { careProviderConverter.to(it) }
    }

    /**
     * The path is resolved relative to baseUrl, so the base must end in a slash to keep its last
     * segment. For example, a base path "/api/" gives "/api/careproviders/42", while "/api" gives
     * "/careproviders/42". If the base URL can't be parsed or resolved,
     * NetworkError.InvalidUrlException is thrown.
     */
    internal fun postCareProviderRequest(
        token: String,
        baseUrl: String,
        careProviderId: String,
        body: RequestBody
    ): Request =
        HttpUrl.parse(baseUrl)?.resolve("$MODULE_PATH/$careProviderId")
            ?.let {
                // Accept asks for the result media type, the same value contentHeader uses as its
                // postHeader.
                Request.Builder().addAuthHeader(token)
                    .header(
                        "Accept",
                        HEADER_APPLICATION_CAREPROVIDER_RESULT_V1
                    )
                    .post(body)
                    .url(it)
                    .build()

            } ?: throw NetworkError.InvalidUrlException

    /**
     * Returns the single ContentHeader built once in the companion, pairing the list and result
     * Accept types.
     */
    override fun contentHeader(): ContentHeader = contentHeader

    companion object {

        @VisibleForTesting
        const val MODULE_PATH = "careproviders"

        @VisibleForTesting
        const val PATH_CAREPROVIDERS_LOGS = "$MODULE_PATH/logs"

        private const val HEADER_APPLICATION_CAREPROVIDER_LIST_V1 =
            "application/vdn.ega.careprovider.list.V1+json"
        private const val HEADER_APPLICATION_CAREPROVIDER_RESULT_V1 =
            "application/vdn.ega.careprovider.result.v1+json"
        private const val HEADER_CAREPROVIDER_LOGS =
            "application/vdn.ega.careprovider.logs.V1+json"
        /**
         * Anonymous TypeToken subclasses capture the full generic type, which erasure would
         * otherwise lose. They are created once and reused for every parse.
         */
        private val careProviderResponseDtoType = object : TypeToken<CareProviderResponseDTO>() {}
        private val careProviderResponseDtoListType =
            object : TypeToken<List<CareProviderResponseDTO>>() {}
        private val careProviderListType = object : TypeToken<List<CareProviderDTO>>() {}

        /**
         * listHeader holds the list media type and postHeader the result media type;
         * postCareProviderRequest sends the same result type directly.
         */
        private val contentHeader = ContentHeader(
            listHeader = HEADER_APPLICATION_CAREPROVIDER_LIST_V1,
            postHeader = HEADER_APPLICATION_CAREPROVIDER_RESULT_V1
        )

        /**
         * Builds an authorized GET for the logs path with the logs Accept type. Resolution follows
         * the same trailing-slash rule as postCareProviderRequest, and an invalid base URL throws
         * NetworkError.InvalidUrlException.
         */
        private fun careproviderLogs(token: String, baseUrl: String) =
            HttpUrl.parse(baseUrl)?.resolve(PATH_CAREPROVIDERS_LOGS)
                ?.let {
                    Request.Builder().addAuthHeader(token)
                        .header(
                            "Accept",
                            HEADER_CAREPROVIDER_LOGS
                        )
                        .get()
                        .url(it)
                        .build()
                } ?: throw NetworkError.InvalidUrlException
    }
}
