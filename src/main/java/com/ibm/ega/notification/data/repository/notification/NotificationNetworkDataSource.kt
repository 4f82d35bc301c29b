package com.ibm.ega.notification.data.repository.notification

import arrow.core.Either

import com.google.gson.Gson
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.rx.fold
import com.ibm.ega.android.communication.converter.ErrorMessageConverter
import com.ibm.ega.android.communication.http.EgaNetworkConnector
import com.ibm.ega.android.communication.http.NetworkError
import com.ibm.ega.android.communication.http.addAuthHeader
import com.ibm.ega.android.communication.http.handleResponseError
import com.ibm.ega.android.communication.http.toReader
import com.ibm.ega.android.communication.http.toResponseOrError
import com.ibm.ega.android.communication.session.SessionState
import com.ibm.ega.notification.data.transformer.NotificationDataSourceTransformer
import com.ibm.ega.notification.model.dto.CloudantDeleteObject
import com.ibm.ega.notification.model.dto.NotificationDTO
import com.ibm.ega.notification.model.item.NotificationItem
import com.ibm.ega.notification.model.item.NotificationType

import io.reactivex.Completable
import io.reactivex.Single

import okhttp3.HttpUrl
import okhttp3.MediaType
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response

import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter

/**
 * NetworkDataSource for Notifications.
 *
 * @param baseUrl    The base url used for network requests.
 * @param networkConnector  Used to make network requests.
 * @param gson   Gson for (de)serialization.
 * @param transformer @see [NotificationDataSourceTransformer]
 */
class NotificationNetworkDataSource(private val baseUrl: String,
                                    val gson: Gson,
                                    val transformer: NotificationDataSourceTransformer,
                                    private val networkConnector: EgaNetworkConnector) {

    /**
     * The key pair returned with the response is what decrypts the items; each item comes back as
     * its own Either, so one undecodable entry need not fail the whole list.
     */
    fun list(): Single<List<Either<EgaError, NotificationItem>>> {
        return networkConnector.responseOf(::getRequest)
                .toResponseOrError(networkConnector)
                .flatMap { (response, keypair) ->
                    Single.just(response)
                            .map { gson.fromJson(it.toReader(), transformer.dtoListType()) as List<NotificationDTO> }
                            .map { transformer.decryptAndConvert(it, keypair) }
                }
    }

    /**
     * Add a notification.
     *
     * @param notificationItem An instance of type NotificationItem to encrypt and add
     */
    fun add(notificationItem: NotificationItem): Single<Either<EgaError, Unit>> =
            networkConnector.prepareSession()
                    .flatMap { session -> toDTO(notificationItem, session) }
                    .flatMap { dto ->
                        networkConnector.responseOf { postRequest(it, baseUrl, requestBody(dto)) }
                    }
                    .map { responsePair -> responsePair.first }
                    .handleHttpResponse()

    fun delete(type: NotificationType): Single<Either<EgaError, Unit>> =
            networkConnector.prepareSession()
                    .flatMap { networkConnector.responseOf { deleteRequest(it, type) } }
                    .map { responsePair -> responsePair.first }
                    .handleHttpResponse()

    fun batchDelete(notifications: List<NotificationItem>): Single<Either<EgaError, Unit>> =
            networkConnector.prepareSession()
                    .map { transformer.toCloudantDeleteList(notifications) }
                    .flatMap { listToDelete ->
                        networkConnector.responseOf { batchDeleteRequest(it, requestBody(listToDelete)) }
                    }
                    .map { it.first }
                    .handleHttpResponse()

    /**
     * Encryption needs the session's key pair, which is why add prepares the session before
     * building the DTO.
     */
    private fun toDTO(item: NotificationItem, session: SessionState): Single<NotificationDTO> =
            Single.just(transformer.toDto(item)).map {
                transformer.encrypt(it, item, session.keyPair())
            }.fold()

    private fun requestBody(dto: NotificationDTO): RequestBody =
            RequestBody.create(MediaType.parse("application/json"), gson.toJson(dto))

    private fun requestBody(listToDelete: List<CloudantDeleteObject>): RequestBody =
            RequestBody.create(MediaType.parse("application/json"), gson.toJson(listToDelete))

    /**
     * Only a 2xx response yields Right; any other status is thrown and surfaces as an error of the
     * Single, never as a Left.
     */
    private fun Single<Response>.handleHttpResponse(): Single<Either<EgaError, Unit>> =
            this.flatMap { response ->
                if (response.isSuccessful) {
                    response.body()?.close()
                    Single.just(Either.right(Unit))
                } else {
                    Single.just(handleUnSuccessfulResponse(response))
                }
            }

    // Always throws the error parsed from the failed response.
    private fun handleUnSuccessfulResponse(response: Response): Either<EgaError, Unit> {
        throw response.handleResponseError(gson, ErrorMessageConverter())
    }

    /**
     * Unlike the resolve-based builders, the URL here is plain concatenation, so baseUrl must
     * already end with "/" or the result is a path like "...apinotifications".
     */
    private fun getRequest(token: String): Request =
            (baseUrl + MODULE_PATH).let { url ->
                HttpUrl.parse(url)
                        ?.newBuilder()
                        ?.addQueryParameter(HEADER_PARAM_LIMIT, "99999")
                        ?.addQueryParameter(HEADER_PARAM_PAGE_TOKEN, ZonedDateTime.now().format(DateTimeFormatter.ISO_INSTANT))
                        ?.build()
                        ?.let { httpurl ->
                            Request.Builder()
                                    .addAuthHeader(token)
                                    .get()
                                    .url(httpurl)
                                    .header("Accept", CONTENT_HEADER_LIST)
                                    .build()
                        }
            } ?: throw NetworkError.InvalidUrlException

    /**
     * HttpUrl.resolve follows RFC 3986, so unless baseUrl ends with "/" its last path segment is
     * replaced by MODULE_PATH rather than extended.
     */
    internal fun postRequest(token: String, baseUrl: String, body: RequestBody): Request =
            baseUrl.let { url ->
                HttpUrl.parse(url)
                        ?.resolve(MODULE_PATH)
                        ?.let { httpurl ->
                            Request.Builder()
                                    .addAuthHeader(token)
                                    .header("Content-Type", "application/json")
                                    .post(body)
                                    .url(httpurl)
                                    .build()
                        }
            } ?: throw NetworkError.InvalidUrlException

    /**
     * The type filter is part of the string passed to resolve, so it becomes the query of the
     * resolved URL.
     */
    internal fun deleteRequest(token: String, type: NotificationType): Request =
            baseUrl.let { url ->
                HttpUrl.parse(url)
                        ?.resolve("$MODULE_PATH?type=${type.toDeleteQueryParameter()}")
                        ?.let { httpurl ->
                            Request.Builder()
                                    .addAuthHeader(token)
                                    .header("Content-Type", "application/json")
                                    .delete()
                                    .url(httpurl)
                                    .build()
                        }
            } ?: throw NetworkError.InvalidUrlException

    /**
     * Batch deletion is a POST to "notifications/batchDelete" with the delete list as JSON body,
     * not an HTTP DELETE.
     */
    internal fun batchDeleteRequest(token: String, body: RequestBody): Request =
            baseUrl.let { url ->
                HttpUrl.parse(url)
                        ?.resolve("$MODULE_PATH/$BATCH_DELETE_PATH")
                        ?.let { httpurl ->
                            Request.Builder()
                                    .addAuthHeader(token)
                                    .header("Content-Type", "application/json")
                                    .post(body)
                                    .url(httpurl)
                                    .build()
                        }
            } ?: throw NetworkError.InvalidUrlException

    /**
     * Sends the ids as a JSON array in a PATCH; the response body is discarded and only success or
     * error is reported.
     */
    fun markAsRead(idList: List<String>): Completable {
        return networkConnector.doPatch(baseUrl + MODULE_PATH, idList.toJson(), "application/json")
                .toResponseOrError(networkConnector)
                .ignoreElement()
    }

    /**
     * A HEAD request carries no body; the count comes only from the x-total-count header, and a
     * missing, non-numeric or Int-overflowing value throws IllegalStateException.
     */
    fun getUnreadCount(): Single<Int> {
        return networkConnector.doHead(baseUrl + MODULE_PATH + "?pageToken=${ZonedDateTime.now().format(DateTimeFormatter.ISO_INSTANT)}", "*/*")
                .toResponseOrError(networkConnector)
                .map { (response, _) ->
                    response.header(X_TOTAL_COUNT)?.toIntOrNull() ?: throw IllegalStateException("Missing $X_TOTAL_COUNT in response")
                }

    }

    companion object {
        const val MODULE_PATH = "notifications"
        const val BATCH_DELETE_PATH = "batchDelete"
        const val X_TOTAL_COUNT = "x-total-count"
        const val HEADER_PARAM_LIMIT = "limit"
        const val HEADER_PARAM_PAGE_TOKEN = "pageToken"
        const val CONTENT_HEADER_LIST =
                "application/vnd.ega.notification.v1+json"
    }

}

// Serializes the ids as a JSON array.
internal fun List<String>.toJson(): String = Gson().toJson(this)
