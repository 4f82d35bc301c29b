/*
 * Sends authorized HTTP requests through OkHttp as RxJava Singles, each bound to one snapshot of
 * the session stream. Every do* method builds its Request inside responseOf. responseOf first runs
 * the prepareSession sign-in check, hands the session token to the request builder, executes the
 * call and pairs the Response with that session's key pair. The do* methods return the raw
 * response whatever its status. singleJSONResponse and toResponseOrError additionally pass it
 * through successfulResponseOrError, using gson and errorMessageConverter.
 */
package com.ibm.ega.android.communication.http

import com.google.gson.Gson
import com.ibm.ega.android.communication.converter.ModelConverter
import com.ibm.ega.android.communication.encryption.EgaKeyPair
import com.ibm.ega.android.communication.http.rx.singleRequest
import com.ibm.ega.android.communication.models.dto.ErrorMessageDTO
import com.ibm.ega.android.communication.models.items.ErrorMessage
import com.ibm.ega.android.communication.session.SessionState
import io.reactivex.Observable
import io.reactivex.Single
import okhttp3.HttpUrl
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response

/**
 * [NetworkConnector] is for calling to network.
 * It uses [OkHttpClient] to send requests authorized with the token of the current session.
 *
 * @see [EgaNetworkConnector]
 */
class NetworkConnector(
    internal val httpClient: OkHttpClient,
    private val session: Observable<SessionState>,
    private val gson: Gson,
    private val errorMessageConverter: ModelConverter<ErrorMessageDTO, ErrorMessage>
) : EgaNetworkConnector {


    /**
     * Goes through prepareSession, so a failed sign-in check yields an error Single here too.
     */
    override fun getAuthToken(): Single<String> = prepareSession().map { it.token().token }

    /**
     * Same request path as responseOf, but the response is passed through
     * successfulResponseOrError before the caller sees it; the key pair is kept unchanged.
     */
    override fun singleJSONResponse(
        requestFor: (accessToken: String) -> Request
    ): Single<Pair<Response, EgaKeyPair>> =
        responseOf(requestFor).map {
            Pair(
                it.first.successfulResponseOrError(
                    gson, errorMessageConverter
                ), it.second
            )
        }

    /**
     * firstOrError reads only the first emitted state, so later session changes are not seen by
     * this Single, and a stream that completes without emitting gives an error. An exception
     * thrown from throwIfNotSignedIn inside doOnSuccess becomes the Single's error.
     */
    override fun prepareSession(): Single<SessionState> = session.firstOrError().doOnSuccess {
        it.throwIfNotSignedIn()
    }

    /**
     * Delegates to the Response extension, using the same gson and converter as the success path.
     */
    override fun handleResponseError(response: Response): NetworkError {
        return response.handleResponseError(gson, errorMessageConverter)
    }

    /**
     * The inner chain keeps `session` in scope, so the key pair returned is from the same state
     * whose token built the request. Exceptions thrown by requestFor, such as InvalidUrlException,
     * occur inside map and surface as Single errors.
     */
    override fun responseOf(
        requestFor: (accessToken: String) -> Request
    ): Single<Pair<Response, EgaKeyPair>> =
        prepareSession().flatMap { session ->
            Single.just(session)
                .map { it.token().token }
                .map { requestFor(it) }
                .flatMap { httpClient.singleRequest(it) }
                .map { Pair(it, session.keyPair()) }
        }

    /**
     * Lets callers apply the success-or-error check to a result they already hold from responseOf
     * or a do* method.
     */
    override fun toResponseOrError(result: Pair<Response, EgaKeyPair>): Pair<Response, EgaKeyPair> =
        Pair(result.first.successfulResponseOrError(gson, errorMessageConverter), result.second)

    override fun doGet(url: String, contentHeader: String?): Single<Pair<Response, EgaKeyPair>> =
        responseOf { token ->
            (HttpUrl.parse(url) ?: throw NetworkError.InvalidUrlException).let { httpUrl ->
                Request.Builder().addAuthHeader(token).get().url(httpUrl).apply {
                    // The Accept header is added only when contentHeader is non-null; otherwise
                    // the request carries none.
                    contentHeader?.let { header("Accept", it) }
                }.build()
            }
        }

    /**
     * contentHeader serves both as Accept and as the body's media type; if MediaType.parse cannot
     * read it, it returns null.
     */
    override fun doPost(
        url: String,
        body: String,
        contentHeader: String
    ): Single<Pair<Response, EgaKeyPair>> = responseOf { token ->
        (HttpUrl.parse(url) ?: throw NetworkError.InvalidUrlException).let { httpUrl ->
            Request.Builder().addAuthHeader(token)
                .header("Accept", contentHeader)
                .post(RequestBody.create(MediaType.parse(contentHeader), body))
                .url(httpUrl).build()
        }
    }

    override fun doPatch(
        url: String,
        body: String,
        contentHeader: String
    ): Single<Pair<Response, EgaKeyPair>> =
        responseOf { token ->
            (HttpUrl.parse(url) ?: throw NetworkError.InvalidUrlException).let { httpUrl ->
                Request.Builder().addAuthHeader(token)
                    .header("Accept", contentHeader)
                    .patch(RequestBody.create(MediaType.parse(contentHeader), body))
                    .url(httpUrl).build()
            }
        }

    /**
     * If-Match sends revision, so the server may refuse the PUT when the resource's current
     * version differs.
     */
    override fun doPut(
        url: String,
        body: String,
        revision: String,
        contentHeader: String
    ): Single<Pair<Response, EgaKeyPair>> =
        responseOf { token ->
            (HttpUrl.parse(url) ?: throw NetworkError.InvalidUrlException).let { httpUrl ->
                Request.Builder().addAuthHeader(token)
                    .header("If-Match", revision)
                    .header("Accept", contentHeader)
                    .put(RequestBody.create(MediaType.parse(contentHeader), body))
                    .url(httpUrl).build()
            }
        }

    /**
     * HEAD sends no body, so contentHeader only sets Accept.
     */
    override fun doHead(url: String, contentHeader: String): Single<Pair<Response, EgaKeyPair>> =
        responseOf { token ->
            (HttpUrl.parse(url) ?: throw NetworkError.InvalidUrlException).let { httpUrl ->
                Request.Builder().addAuthHeader(token)
                    .header("Accept", contentHeader)
                    .head().url(httpUrl).build()
            }
        }

    override fun doDelete(
        url: String, revision: String?, contentHeader: String
    ): Single<Pair<Response, EgaKeyPair>> =
        responseOf {
            val httpUrl = HttpUrl.parse(url) ?: throw NetworkError.InvalidUrlException
            Request.Builder().addAuthHeader(it).header("Accept", contentHeader).delete()
                .url(httpUrl).apply {
                    // With a null revision no If-Match is sent, making the delete unconditional.
                    revision?.let { header("If-Match", it) }
                }.build()
        }
}
