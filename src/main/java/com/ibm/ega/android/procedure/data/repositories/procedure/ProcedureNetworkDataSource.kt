/*
 * Fetches procedure records from a backend module, decrypts them and converts them to items, and
 * asks the same backend for the preventative-care checkup status of a set of examinations. The
 * class extends StandardNetworkDataSource and gives it a private transformer that converts between
 * ProcedureDTO and Procedure, encrypts and decrypts DTOs, and marks items after a server outcome.
 * The inherited request handling uses the content headers and the list and response overrides
 * defined here. getByEncounterId sends a search request, decrypts each returned DTO with the key
 * pair that comes with the response, and passes the results to toItems. status serializes a
 * request model, posts it, and converts each response entry on its own, so one bad entry becomes a
 * Left without failing the whole list.
 */
package com.ibm.ega.android.procedure.data.repositories.procedure

import androidx.annotation.VisibleForTesting

import arrow.core.Either

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.ErrorType
import com.ibm.ega.android.common.model.Gender
import com.ibm.ega.android.communication.data.StandardNetworkDataSourceTransformer
import com.ibm.ega.android.communication.encryption.EgaKeyPair
import com.ibm.ega.android.communication.encryption.EncryptionFacade
import com.ibm.ega.android.communication.factory.MetaDTOFactory
import com.ibm.ega.android.communication.http.addAuthHeader
import com.ibm.ega.android.communication.http.NetworkError
import com.ibm.ega.android.communication.http.StandardNetworkDataSource
import com.ibm.ega.android.communication.http.toReader
import com.ibm.ega.android.communication.models.Action
import com.ibm.ega.android.communication.models.mapper.toDtoValue
import com.ibm.ega.android.communication.models.meta.CertificateService
import com.ibm.ega.android.communication.session.SessionState
import com.ibm.ega.android.procedure.converter.CheckupStatusRequestConverter
import com.ibm.ega.android.procedure.converter.CheckupStatusResponseConverter
import com.ibm.ega.android.procedure.converter.ProcedureConverter
import com.ibm.ega.android.procedure.models.dto.CheckupStatusResponseDTO
import com.ibm.ega.android.procedure.models.dto.ProcedureDTO
import com.ibm.ega.android.procedure.models.item.CheckupExamination
import com.ibm.ega.android.procedure.models.item.CheckupStatus
import com.ibm.ega.android.procedure.models.item.CheckupStatusRequest
import com.ibm.ega.android.procedure.models.item.Procedure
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

import org.threeten.bp.LocalDate

/**
 * baseUrl, session, httpClient and gson go straight to the superclass, and converter, encryption,
 * signing, meta and certificate dependencies are used only to build the transformer. The two
 * checkup converters are kept as fields because status uses them directly.
 */
class ProcedureNetworkDataSource(
    baseUrl: String,
    session: Observable<SessionState>,
    httpClient: OkHttpClient,
    converter: ProcedureConverter,
    encryptionFacade: EncryptionFacade,
    gson: Gson,
    dataSignFactory: DataSignFactory,
    metaDTOFactory: MetaDTOFactory,
    private val checkupStatusRequestConverter: CheckupStatusRequestConverter,
    private val checkupStatusResponseConverter: CheckupStatusResponseConverter,
    certificateService: CertificateService
) :
    StandardNetworkDataSource<ProcedureDTO, Procedure>(
        baseUrl = baseUrl,
        module = MODULE_PATH,
        httpClient = httpClient,
        session = session,
        transformer = ProcedureDatasourceTransformer(
            encryptionFacade,
            converter,
            dataSignFactory,
            metaDTOFactory,
            certificateService),
        gson = gson
    ) {

    /**
     * Holds the paths, media types, Gson type tokens and request builders that every instance
     * shares.
     */
    companion object {

        @VisibleForTesting
        const val MODULE_PATH = "procedures"

        @VisibleForTesting
        const val PATH_PROCEDURES_STATUS = "procedures/status"

        /**
         * The list, get and post headers all carry the same V2 procedure media type.
         */
        @VisibleForTesting
        const val LIST_HEADER = "application/vdn.ega.procedure.V2+json"

        @VisibleForTesting
        const val GET_HEADER = "application/vdn.ega.procedure.V2+json"

        @VisibleForTesting
        const val POST_HEADER = "application/vdn.ega.procedure.V2+json"

        /**
         * A separate media type that status uses both as the Accept header and as the request
         * body's media type.
         */
        @VisibleForTesting
        const val CHECKUP_STATUS_HEADER = "application/vdn.ega.checkupstatus.V2+json"

        /**
         * Appended as a limit query parameter by listRequest.
         */
        const val DEFAULT_LIMIT = 1000


        /**
         * The anonymous TypeToken subclass keeps the generic type for Gson, which is needed most
         * for the List form because its element type is erased at runtime.
         */
        private val dtoType = object : TypeToken<ProcedureDTO>() {}

        private val dtoListType = object : TypeToken<List<ProcedureDTO>>() {}

        private val contentHeader = ContentHeader(
            listHeader = LIST_HEADER,
            getHeader = GET_HEADER,
            postHeader = POST_HEADER
        )

        /**
         * HttpUrl.resolve follows relative URL rules. A base ending in a slash keeps its last path
         * segment before "procedures/search", while a base without the trailing slash has that
         * segment replaced. A failure at any step of the null-safe chain, such as an unparsable
         * base, throws InvalidUrlException.
         */
        private fun requestByEncounterId(token: String, baseUrl: String, encounterId: String): Request {
            return HttpUrl.parse(baseUrl)
                ?.resolve("$MODULE_PATH/search")
                ?.newBuilder()
                ?.addQueryParameter("encounterId", encounterId)
                ?.build()
                ?.let {
                    Request.Builder().addAuthHeader(token)
                        .header("Accept", GET_HEADER)
                        .url(it)
                        .get()
                        .build()
                } ?: throw NetworkError.InvalidUrlException
        }

        /**
         * Status request
         */
        fun preventativeCareStatus(token: String, baseUrl: String, body: RequestBody): Request {
            // Resolves the status path the same way as the search request. It needs no query
            // parameters, so the resolved URL is used without a builder, and the request is a POST
            // carrying the caller's JSON body.
            return HttpUrl.parse(baseUrl)
                ?.resolve(PATH_PROCEDURES_STATUS)
                ?.let {
                    Request.Builder().addAuthHeader(token)
                        .header("Accept", CHECKUP_STATUS_HEADER)
                        .post(body)
                        .url(it)
                        .build()
                } ?: throw NetworkError.InvalidUrlException
        }

        private class ProcedureDatasourceTransformer(
            private val encryptionFacade: EncryptionFacade,
            private val converter: ProcedureConverter,
            private val dataSignFactory: DataSignFactory,
            private val metaDTOFactory: MetaDTOFactory,
            private val certificateService: CertificateService
        ) : StandardNetworkDataSourceTransformer<ProcedureDTO, Procedure> {
            override fun toItem(dto: ProcedureDTO): Procedure {
                return converter.to(dto)
            }

            override fun dtoType(): Type {
                return dtoType.type
            }

            override fun dtoListType(): Type {
                return dtoListType.type
            }

            override fun toDto(item: Procedure): ProcedureDTO {
                return converter.from(item)
            }

            /**
             * Only the server flag changes, to its deleted state, and every other field is copied
             * unchanged.
             */
            override fun markAsSuccessfulRemoved(item: Procedure): Procedure {
                return item.copy(serverFlag = item.serverFlag.toDeleted())
            }

            override fun markAsUnsuccessful(
                item: Procedure,
                exception: NetworkError,
                action: Action
            ): Procedure {
                // toError receives the exception, the failed action and the current flag, so the
                // error state can be derived from the flag's previous value.
                return item.copy(
                    serverFlag = item.serverFlag.toError(exception, action, item.serverFlag)
                )
            }

            override fun decrypt(dto: ProcedureDTO, using: EgaKeyPair): Either<EgaError, ProcedureDTO> {
                // Decryption uses the metadata carried inside the DTO itself.
                return encryptionFacade.decrypt(dto, dto.metaInformation, using, dataSignFactory, certificateService)
            }

            override fun encrypt(
                dto: ProcedureDTO,
                item: Procedure,
                using: EgaKeyPair
            ): Either<EgaError, ProcedureDTO> {
                // The lambda rebuilds the DTO with the produced meta, setting its sortDate from
                // the item's date, or else from the item's existing meta sortDate. When both are
                // null it throws IllegalArgumentException from within the lambda.
                return encryptionFacade.encrypt(
                    dto,
                    dto.metaDto,
                    using,
                    metaDTOFactory
                ) { dto: ProcedureDTO, m ->
                    dto.copy(
                        metaInformation = m.copy(
                            sortDate = item.date?.toDtoValue()
                                ?: item.meta?.sortDate?.toDtoValue() ?: throw IllegalArgumentException("The date of the Procedure is null.")
                        )
                    )
                }
            }
        }
    }

    override fun contentHeader(): ContentHeader {
        return contentHeader
    }

    override fun dtoFromResponse(of: Response): ProcedureDTO {
        // Stores the full URL of the request that produced the response as the DTO's reference.
        return super.dtoFromResponse(of).copy(reference = of.request().url().toString())
    }

    override fun listRequest(token: String, baseUrl: String, module: String): Request {
        // The module string gets the limit appended before the superclass builds the request, so
        // with the default it becomes "procedures?limit=1000".
        return super.listRequest(token, baseUrl, "$module?limit=$DEFAULT_LIMIT")
    }

    /**
     * singleJSONResponse supplies the token to the request builder and emits the response paired
     * with a key pair. Each DTO is decrypted with that key pair into an Either, and the list of
     * Eithers is handed to toItems.
     */
    fun getByEncounterId(encounterId: String): Single<List<Either<EgaError, Procedure>>> {
        return singleJSONResponse { requestByEncounterId(it, baseUrl, encounterId) }
            .flatMap { (response, keyPair) ->
                Single.just(response)
                    .map { listDtoFromResponse(it) }
                    .map { dtoList -> dtoList.map { transformer.decrypt(it, keyPair) } }
                    .map { it.toItems() }
            }
    }

    /**
     * Preventative care request returning the status of the requested examinations
     */
    fun status(
        examinations: List<CheckupExamination>,
        birthDate: LocalDate,
        gender: Gender
    ): Single<List<Either<EgaError, CheckupStatus>>> {

        // The pipeline runs in this order: build the request model, convert it to a DTO, serialize
        // it to a JSON body, post it, then parse the response.
        return Single.just(
            CheckupStatusRequest(
                examinations = examinations,
                birthDate = birthDate,
                gender = gender
            )
        ).map {
            // Turns the request item into its DTO form so that Gson can serialize it.
            checkupStatusRequestConverter.from(it)
        }.map {
            //Convert json into request body
            RequestBody.create(MediaType.parse(CHECKUP_STATUS_HEADER), gson.toJson(it))
        }.flatMap { requestBody ->
            singleJSONResponse {
                //Add auth header to api request
                preventativeCareStatus(
                    it,
                    this.baseUrl,
                    requestBody
                )
            }
        }.flatMap { (response, _) ->
            Single.just(response)
                .map {
                    // An exception thrown here, such as a malformed body, fails the whole Single,
                    // unlike the per-entry conversion below.
                    gson.fromJson<List<CheckupStatusResponseDTO>>(
                        it.toReader(),
                        object : TypeToken<List<CheckupStatusResponseDTO>>() {}.type
                    )
                }
                .map { responses ->
                    responses.map { dto ->
                        try{
                            // Each entry is converted separately, so a failing conversion becomes
                            // a Left for that entry only.
                            Either.right(checkupStatusResponseConverter.to(dto))
                        }catch (e: Exception){
                            // Wraps the conversion exception as an EgaError, so the remaining
                            // entries still produce their own results.
                            Either.left(ErrorType.exception(e))
                        }
                    }
                }
        }
    }
}
