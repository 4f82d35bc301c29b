/*
 * Sends an encryption key pair to the profile service as a JSON PUT and, on success, emits the
 * same pair it was given. The public update turns the pair into a DTO, reads the current session,
 * builds an authorized request with the session token, runs it on the OkHttp client and then
 * checks the response. A failed response becomes an error built by handleResponseError. A session
 * that is not signed in stops the chain before any request is sent.
 */
package com.ibm.ega.android.profile.data.repositories.keyreset

import com.google.gson.Gson
import com.ibm.ega.android.communication.converter.ErrorMessageConverter
import com.ibm.ega.android.communication.encryption.EgaKeyPair
import com.ibm.ega.android.communication.factory.GsonFactory
import com.ibm.ega.android.communication.http.NetworkError
import com.ibm.ega.android.communication.http.addAuthHeader
import com.ibm.ega.android.communication.http.handleResponseError
import com.ibm.ega.android.communication.http.rx.singleRequest
import com.ibm.ega.android.communication.session.SessionState
import com.ibm.ega.android.profile.model.converter.EncryptionKeyPairConverter
import com.ibm.ega.android.profile.model.item.userprofile.KeyItemPair
import io.reactivex.Observable
import io.reactivex.Single
import okhttp3.HttpUrl
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response

/**
 * Writes the encryption key pair via the remote data service.
 */
class KeyResetNetworkDataSource(
    private val baseUrl: String,
    private val gson: Gson = GsonFactory.default,
    private val httpClient: OkHttpClient,
    private val session: Observable<SessionState>,
    private val errorMessageConverter: ErrorMessageConverter
) {

    /**
     * Update pair of encryption keys.
     * The request is sent as `PUT` with an `If-Match` header of `0`.
     */
    fun update(item: KeyItemPair): Single<KeyItemPair> =
            update(item, { token, baseUrl, module, body -> putRequest(token, baseUrl, module, body) })

    /**
     * The request factory is passed in so that the DTO, token and response handling stay the same
     * whatever request shape is used.
     */
    private fun update(item: KeyItemPair, request: (String, String, String, RequestBody) -> Request): Single<KeyItemPair> =
        prepareSession().flatMap {
            Single.just(EncryptionKeyPairConverter().from(item))
                    .map { dto ->
                        responseOf {
                            // Inside this lambda, it is the session token supplied by responseOf,
                            // not the value from the outer flatMap.
                            request(it, baseUrl, MODULE,
                                RequestBody.create(MediaType.parse("application/json"), gson.toJson(dto))
                            )
                        }
                    }
                    .flatMap { handleCreateOrUpdateResponse(it, item) }
        }

    /**
     * firstOrError takes only the current session state; if the stream completes without one, the
     * Single fails.
     */
    private fun prepareSession() = session.firstOrError().doOnSuccess(SessionState::throwIfNotSignedIn)

    /**
     * Reads the session again on its own, so it also works when called without update; the key
     * pair is returned next to the response.
     */
    internal fun responseOf(requestFor: (String) -> Request): Single<Pair<Response, EgaKeyPair?>> =
            prepareSession()
                    .flatMap { session ->
                        Single.just(session)
                                .map { it.token().token }
                                .map { requestFor(it) }
                                .flatMap { httpClient.singleRequest(it) }
                                .map { it to session.keyPair() }
                    }

    private fun putRequest(token: String, baseUrl: String, module: String, body: RequestBody): Request {
        // Resolution is relative, so the base URL needs a trailing slash to keep its last path
        // segment.
        return HttpUrl.parse(baseUrl)?.resolve(module)?.let { httpUrl ->
            Request.Builder().addAuthHeader(token)
                    .header("If-Match", 0.toString())
                    .put(body)
                    .url(httpUrl)
                    .build()
        } ?: throw NetworkError.InvalidUrlException
    }

    internal fun handleCreateOrUpdateResponse(response: Single<Pair<Response, EgaKeyPair?>>, item: KeyItemPair): Single<KeyItemPair> =
            response.flatMap {
                // Only the status is checked; the response body and the key pair are not used.
                if (it.first.isSuccessful) {
                    Single.just(item)
                } else {
                    // handleUnSuccessful always throws, so this Single is never created and
                    // flatMap emits that error instead.
                    Single.just(handleUnSuccessful(it.first))
                }
            }

    private fun handleUnSuccessful(response: Response): KeyItemPair {
        throw response.handleResponseError(gson, errorMessageConverter)
    }

    companion object {

        private const val MODULE = "userprofile/encryptionKeyPair"
    }
}
