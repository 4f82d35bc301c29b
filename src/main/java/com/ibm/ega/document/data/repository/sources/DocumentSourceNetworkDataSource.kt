/*
 * Loads the list of document sources from a backend over HTTP, using the token of the current
 * signed-in session. list() reads one session state and builds an authenticated GET through
 * listRequest. It runs the request on the shared OkHttpClient, parses the JSON body with the
 * companion's Gson and list type token, and wraps each item as a right-side Either.
 */
package com.ibm.ega.document.data.repository.sources

import arrow.core.Either
import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.ibm.ega.android.common.DataSource
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.communication.http.NetworkError
import com.ibm.ega.android.communication.http.addAuthHeader
import com.ibm.ega.android.communication.http.isSuccessfulContentType
import com.ibm.ega.android.communication.http.toReader
import com.ibm.ega.android.communication.http.rx.singleRequest
import com.ibm.ega.android.communication.session.SessionState
import com.ibm.ega.document.models.document.DocumentSource
import io.reactivex.Observable
import io.reactivex.Single
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

class DocumentSourceNetworkDataSource(
    private val httpClient: OkHttpClient,
    private val baseUrl: String,
    private val session: Observable<SessionState>
) : DataSource<String, DocumentSource, EgaError> {
    /**
     * Only the first emitted session state is used. When signed out, or when the response is not a
     * successful JSON response (which is closed first), the chain ends empty. The returned Single
     * then fails with NoSuchElementException rather than emitting an empty list.
     */
    override fun list(): Single<List<Either<EgaError, DocumentSource>>> = this.session
        .firstOrError()
        .filter(SessionState::isSignedIn)
        .flatMapSingle { state ->
            Single.just(state)
                .map { it.token().token }
                .map { token -> listRequest(token, this.baseUrl) }
                .flatMap { request -> httpClient.singleRequest(request) }
                .filter { response -> response.isSuccessfulContentType("application/json") || run { response.close(); false } }
                .map(Response::toReader)
                .map { reader -> gsonConverter.fromJson<List<DocumentSource>>(reader, dtoListType.type) }
                .map { list -> list.map { Either.right(it) } }
                .toSingle()
        }

    companion object {

        /**
         * IDENTITY naming maps JSON keys to field names unchanged.
         */
        internal val gsonConverter: Gson =
            GsonBuilder()
                .setFieldNamingPolicy(FieldNamingPolicy.IDENTITY)
                .create()


        /**
         * Keeps the generic List<DocumentSource> type at runtime so Gson can build a typed list
         * despite erasure.
         */
        private val dtoListType = object : TypeToken<List<DocumentSource>>() {}

        /**
         * Resolves documentorigins against baseUrl: a base path of /api/v1 yields
         * /api/documentorigins, while /api/v1/ yields /api/v1/documentorigins. An unparsable
         * baseUrl throws InvalidUrlException, which surfaces as the Single's error.
         */
        private fun listRequest(token: String, baseUrl: String): Request =
            Request.Builder().addAuthHeader(token).url(
                HttpUrl.parse(baseUrl)?.resolve("documentorigins")
                    ?: throw NetworkError.InvalidUrlException
            )
                .get().build()


    }
}
