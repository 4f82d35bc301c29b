package com.ibm.ega.android.communication.http

import arrow.core.Either
import com.google.gson.Gson
import com.ibm.ega.android.common.DataSource
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.ErrorType
import com.ibm.ega.android.common.rx.fold
import com.ibm.ega.android.communication.converter.ErrorMessageConverter
import com.ibm.ega.android.communication.converter.ModelConverter
import com.ibm.ega.android.communication.encryption.EgaKeyPair
import com.ibm.ega.android.communication.models.Action
import com.ibm.ega.android.communication.models.DeleteFilter
import com.ibm.ega.android.communication.models.dto.ErrorMessageDTO
import com.ibm.ega.android.communication.models.items.ErrorMessage
import com.ibm.ega.android.communication.session.SessionState
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import okhttp3.HttpUrl
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import java.lang.reflect.Type
import java.security.NoSuchAlgorithmException

/**
 * Subclasses supply baseUrl, module and a transformer; by default networkConnector is built from
 * the same client, session stream, gson and error converter passed here.
 */
abstract class StandardNetworkDataSource<D, I>(
    val baseUrl: String,
    val module: String,
    val httpClient: OkHttpClient,
    protected val session: Observable<SessionState>,
    val transformer: NetworkDatasourceTransformer<D, I>,
    val gson: Gson,
    val errorMessageConverter: ModelConverter<ErrorMessageDTO, ErrorMessage> = ErrorMessageConverter(),
    val networkConnector: EgaNetworkConnector = NetworkConnector(
        httpClient,
        session,
        gson,
        errorMessageConverter
    )
) : DataSource<String, I, EgaError> {

    /**
     * Sends a DELETE carrying the item's revision. A successful status yields the transformer's
     * removed copy. Any other status still completes successfully, emitting the item marked
     * unsuccessful for Action.Delete rather than an error.
     */
    override fun remove(item: I): Single<I> =
        responseOf { token ->
            deleteRequest(token, baseUrl, module, transformer.idOf(item), transformer.revisionOf(item))
        }.flatMap { (response, _) ->
            Single.just(response)
                .filter { it.isSuccessful }
                .map { transformer.markAsSuccessfulRemoved(item) }
                .toSingle(
                    copyUnSuccessful(
                        item,
                        response,
                        Action.Delete
                    )
                )
        }

    /**
     * The predicate is cast to DeleteFilter, so any other type makes the cast throw. A failed
     * status becomes an error built by handleResponseError.
     */
    override fun <P> removeAll(predicate: P): Single<Boolean> =
        responseOf { token ->
            deleteAllRequest(token, baseUrl, module, predicate as DeleteFilter)
        }.flatMap { (resp, _) ->
            if (!resp.isSuccessful) {
                Single.error(resp.handleResponseError(gson, errorMessageConverter))
            } else {
                // On success the body is not read, so the response is closed here before emitting
                // true.
                resp.close()
                Single.just(true)
            }
        }

    override fun get(id: String): Maybe<I> =
        getDto(id).map { transformer.toItem(it) }

    /**
     * Parses the body as a single DTO and decrypts it with the key pair that came with the
     * response. A 404 leaves the Maybe empty through maybeGetJSONResponse.
     */
    private fun getDto(id: String): Maybe<D> =
        maybeGetJSONResponse { getRequest(it, baseUrl, module, id) }.flatMap { (response, keyPair) ->
            Maybe.just(dtoFromResponse(response))
                .map { decryptDto(it, keyPair) }
                .fold()
        }

    @Throws(NoSuchAlgorithmException::class)
    private fun decryptDto(
        dto: D,
        keyPair: EgaKeyPair
    ): Either<EgaError, D> = transformer.decrypt(dto, keyPair)

    override fun list(): Single<List<Either<EgaError, I>>> =
        listDtos().map { it.toItems() }

    /**
     * Emits the decrypted DTOs, not items: toItems is not applied, and the list is only recast to
     * Any.
     */
    override fun export(): Single<List<Either<EgaError, Any>>> =
        listDtos() as Single<List<Either<EgaError, Any>>>

    /**
     * Converts each element on its own. A throw from toItem becomes a Left for that element, so
     * one bad record does not fail the whole list.
     */
    fun List<Either<EgaError, D>>.toItems(): List<Either<EgaError, I>> = map {
        try {
            it.map { dto -> transformer.toItem(dto) }
        } catch (t: Throwable) {
            Either.left(ErrorType.exception(t))
        }
    }

    private fun listDtos(): Single<List<Either<EgaError, D>>> {
        return parseDtos(singleJSONResponse { listRequest(it, baseUrl, module) })
    }

    protected fun parseDtos(responsePair: Single<Pair<Response, EgaKeyPair>>): Single<List<Either<EgaError, D>>> =
        responsePair.flatMap { (response, keyPair) ->
            Single.just(listDtoFromResponse(response))
                .map {
                    // Decryption runs per element. A thrown exception becomes a Left naming the
                    // DTO's class, and the other elements are kept.
                    it.map { dto ->
                        try {
                            transformer.decrypt(dto, keyPair)
                        } catch (e: Exception) {
                            Either.left(
                                ErrorType.exception(
                                    IllegalStateException(
                                        "Unable to decrypt ${dto!!::class.java.canonicalName}: ${e.message}",
                                        e.cause
                                    )
                                )
                            )
                        }
                    }
                }
        }

    override fun create(item: I): Single<I> {
        return createOrUpdate(item, ::postRequest)
    }

    override fun update(item: I): Single<I> {
        return createOrUpdate(item) { token, baseUrl, module, body ->
            putRequest(
                token,
                baseUrl,
                module,
                body,
                transformer.idOf(item),
                transformer.revisionOf(item)
            )
        }
    }

    /**
     * Shared path for create and update. The session is prepared first so its key pair can encrypt
     * the DTO. Then the request lambda is called inside responseOf with the token and the JSON
     * body. The resulting response Single is handed to handleCreateOrUpdateResponse.
     */
    private fun createOrUpdate(item: I, request: (String, String, String, RequestBody) -> Request): Single<I> {
        return prepareSession()
            .flatMap { session ->
                toDTO(item, session)
                    .map { dto ->
                        responseOf { token ->
                            val pHead =
                                MediaType.parse(contentHeader().postHeader)
                            // The body is the JSON of the encrypted DTO, typed with the postHeader
                            // media type. PUT requests use the same type.
                            val body =
                                RequestBody.create(pHead, toJson(dto))
                            request(token, baseUrl, module, body)
                        }
                    }
                    .flatMap {
                        handleCreateOrUpdateResponse(it, item)
                    }
            }
    }

    /**
     * The DTO is encrypted with the session key pair, and the resulting Either is folded into the
     * Single.
     */
    fun toDTO(
        item: I,
        session: SessionState
    ): Single<D> = Single.just(transformer.toDto(item))
        .map { transformer.encrypt(it, item, session.keyPair()) }
        .fold()

    fun handleCreateOrUpdateResponse(
        response: Single<Pair<Response, EgaKeyPair>>,
        item: I,
        locationPathIndex: Int = LOCATION_PATH_INDEX_LAST
    ): Single<I> {
        // A failed status does not error. It emits the item marked unsuccessful for Action.Upload.
        // On success the stored item is re-read through the Location header, and the response is
        // closed once that chain ends.
        return response
            .flatMap { (response, _) ->
                if (!response.isSuccessful) Single.just(
                    copyUnSuccessful(
                        item,
                        response,
                        Action.Upload
                    )
                ) else {
                    itemByResponse(response, item, locationPathIndex).doFinally { response.close() }
                }
            }
    }

    private fun itemByResponse(r: Response, oldItem: I, locationPathIndex: Int): Single<I> {
        return Single.just(r)
            .flatMap { resp ->
                if (resp.header("Location") == null)
                    Single.error(NetworkError.LocationHeaderNotPresentException)
                else {
                    Single.just(resp.header("Location")!!)
                        .map { location ->
                            extractIdFromLocationHeader(resp.request().url().resolve(location)?.toString() ?: location, locationPathIndex)
                        }
                        .flatMapMaybe {
                            get(it!!)
                        }
                        .switchIfEmpty(Maybe.fromCallable {
                            copyUnSuccessful(oldItem, resp, Action.Upload)
                        }).toSingle()
                }
            }
    }

    /**
     * Any status other than a failed 404, including other error codes, passes the filter and goes
     * to successfulResponseOrError.
     */
    fun maybeGetJSONResponse(requestFor: (String) -> Request): Maybe<Pair<Response, EgaKeyPair>> =
        responseOf(requestFor)
            // a 404 yields an empty Maybe instead of an error
            .filter { (response) ->
                response.isSuccessful || response.code() != HTTP_STATUS_CODE_404
            }
            .map { (response, keyPair) ->
                response.successfulResponseOrError(gson, errorMessageConverter) to keyPair
            }

    /**
     * Uses the same response check as maybeGetJSONResponse but without the 404 exception, and
     * discards the value.
     */
    fun completableJSONResponse(requestFor: (String) -> Request): Completable =
        responseOf(requestFor)
            .map { (response, keyPair) ->
                response.successfulResponseOrError(gson, errorMessageConverter) to keyPair
            }
            .ignoreElement()

    fun singleJSONResponse(requestFor: (String) -> Request): Single<Pair<Response, EgaKeyPair>> =
        networkConnector.singleJSONResponse(requestFor)

    fun prepareSession(): Single<SessionState> = networkConnector.prepareSession()

    fun responseOf(requestFor: (String) -> Request): Single<Pair<Response, EgaKeyPair>> =
        networkConnector.responseOf(requestFor)

    /**
     * Builds the error from the response body through handleResponseError and lets the transformer
     * attach it to the item for the given action.
     */
    protected fun copyUnSuccessful(
        item: I,
        response: Response,
        action: Action
    ): I = transformer.markAsUnsuccessful(
        item,
        response.handleResponseError(gson, errorMessageConverter), action
    )

    fun toJson(dto: D): String = gson.toJson(dto)

    /**
     * Open, so subclasses can parse differently. The target type comes from transformer.dtoType()
     * because D is erased at runtime.
     */
    open fun dtoFromResponse(of: Response): D = gson.fromJson<D>(of.toReader(), transformer.dtoType())

    fun listDtoFromResponse(of: Response): List<D> =
        gson.fromJson<List<D>>(of.toReader(), transformer.dtoListType())

    /**
     * By default returns one shared companion instance whose content types are all
     * application/json.
     */
    open fun contentHeader(): ContentHeader = contentHeader

    data class ContentHeader(
        val listHeader: String = "application/json",
        val postHeader: String = "application/json",
        val getHeader: String = "application/json",
        val deleteHeader: String = "application/json",
        val deleteAllHeader: String = "application/json"
    )

    open fun listRequest(token: String, baseUrl: String, module: String): Request =
        HttpUrl.parse(baseUrl)?.resolve(module)?.let {
            Request.Builder().addAuthHeader(token)
                .header("Accept", contentHeader().listHeader)
                .url(it)
                .get()
                .build()
        } ?: throw NetworkError.InvalidUrlException

    fun postRequest(token: String, baseUrl: String, module: String, body: RequestBody): Request =
        HttpUrl.parse(baseUrl)?.resolve(module)?.let {
            Request.Builder().addAuthHeader(token)
                .header("Accept", contentHeader().postHeader)
                .post(body).url(it).build()
        } ?: throw NetworkError.InvalidUrlException

    /**
     * The If-Match header carries the item's revision, so the server can reject the PUT if the
     * stored revision differs.
     */
    private fun putRequest(
        token: String,
        baseUrl: String,
        module: String,
        body: RequestBody,
        itemId: String,
        revision: String
    ): Request =
        HttpUrl.parse(baseUrl)?.resolve("$module/$itemId")?.let {
            Request.Builder().addAuthHeader(token)
                .header("If-Match", revision)
                .header("Accept", contentHeader().postHeader)
                .put(body).url(it).build()
        } ?: throw NetworkError.InvalidUrlException

    protected fun getRequest(token: String, baseUrl: String, module: String, itemId: String): Request =
        HttpUrl.parse(baseUrl)
            ?.resolve("$module/$itemId")?.let {
                Request.Builder().addAuthHeader(token)
                    .header("Accept", contentHeader().getHeader)
                    .get()
                    .url(it).build()
            } ?: throw NetworkError.InvalidUrlException

    protected fun deleteRequest(token: String, baseUrl: String, module: String, itemId: String, revision: String): Request =
        HttpUrl.parse(baseUrl)?.resolve("$module/$itemId")
            ?.let {
                Request.Builder().addAuthHeader(token)
                    .header("Accept", contentHeader().deleteHeader)
                    .header("If-Match", revision)
                    .delete().url(it).build()
            } ?: throw (NetworkError.InvalidUrlException)


    /**
     * Builds the query into the relative reference. For example, deleteMode m, includeRelations
     * true and typeFilter null give "module?filter=m&includeRelations=true". Null optional parts
     * are left out entirely.
     */
    protected fun deleteAllRequest(
        token: String,
        baseUrl: String,
        module: String,
        filter: DeleteFilter
    ): Request {
        return HttpUrl.parse(baseUrl)?.resolve(
            "$module?filter=${filter.deleteMode}" +
                    "${filter.includeRelations?.let { "&includeRelations=$it" } ?: ""}" +
                    "${filter.typeFilter?.let { "&typeFilters=$it" } ?: ""}"
        )?.let {
            Request.Builder().addAuthHeader(token)
                .header("Accept", contentHeader().deleteAllHeader)
                .delete().url(it).build()
        } ?: throw (NetworkError.InvalidUrlException)
    }

    /**
     * Only toItem, decrypt, dtoType and dtoListType must be implemented. The others throw
     * UnsupportedOperationException by default, so remove, removeAll's callers, create and update
     * need a transformer that overrides them.
     */
    interface NetworkDatasourceTransformer<D, I> {
        fun toItem(dto: D): I
        /**
         * Should decrypt the dto
         */
        @Throws(NoSuchAlgorithmException::class)
        fun decrypt(dto: D, using: EgaKeyPair): Either<EgaError, D>

        fun toDto(item: I): D = throw UnsupportedOperationException()
        fun encrypt(dto: D, item: I, using: EgaKeyPair): Either<EgaError, D> = throw UnsupportedOperationException()
        fun idOf(item: I): String = throw UnsupportedOperationException()
        fun revisionOf(item: I): String = throw UnsupportedOperationException()
        fun markAsSuccessfulRemoved(item: I): I = throw UnsupportedOperationException()
        fun markAsUnsuccessful(item: I, exception: NetworkError, action: Action): I = throw UnsupportedOperationException()
        fun dtoType(): Type
        fun dtoListType(): Type
    }

    companion object {
        /**
         * A sentinel meaning "take the last path segment" rather than a real index.
         */
        const val LOCATION_PATH_INDEX_LAST = -1

        private val contentHeader = ContentHeader()

        fun extractIdFromLocationHeader(
            location: String,
            locationPathIndex: Int
        ): String? = when {
            locationPathIndex != LOCATION_PATH_INDEX_LAST ->
                HttpUrl.parse(location)?.pathSegments()
                    ?.get(locationPathIndex)
            else ->
                HttpUrl.parse(location)?.pathSegments()
                    ?.last()
        }
    }
}
