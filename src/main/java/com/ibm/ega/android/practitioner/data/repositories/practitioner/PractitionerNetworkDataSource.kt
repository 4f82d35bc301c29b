package com.ibm.ega.android.practitioner.data.repositories.practitioner

import androidx.annotation.VisibleForTesting
import arrow.core.Either
import com.google.gson.Gson
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.communication.encryption.Base64Value
import com.ibm.ega.android.communication.encryption.plainStringToBase64Value
import com.ibm.ega.android.communication.http.NetworkError
import com.ibm.ega.android.communication.http.StandardNetworkDataSource
import com.ibm.ega.android.communication.http.addAuthHeader
import com.ibm.ega.android.communication.http.toReader
import com.ibm.ega.android.communication.models.dto.PractitionerDTO
import com.ibm.ega.android.communication.models.items.Practitioner
import com.ibm.ega.android.communication.session.SessionState
import io.reactivex.Observable
import io.reactivex.Single
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request

class PractitionerNetworkDataSource(
    baseUrl: String,
    httpClient: OkHttpClient,
    session: Observable<SessionState>,
    transformer: StandardNetworkDataSource.NetworkDatasourceTransformer<PractitionerDTO, Practitioner>,
    gson: Gson
) : StandardNetworkDataSource<PractitionerDTO, Practitioner>(
    baseUrl,
    MODULE_PATH,
    httpClient,
    session,
    transformer,
    gson
) {
    companion object {
        private const val MODULE_PATH = "practitioners"

        /** URL path for performing search requests for practitioners. */
        @VisibleForTesting
        const val SEARCH_PATH = "search"

        /** Query parameter used to search by valueBase64Binary. */
        @VisibleForTesting
        const val PRACTITIONER_SEARCH_QUERY = "valueBase64Binary"

        /**
         * One vendor media type is used for list, get and post.
         */
        private const val HTTP_CONTENT_TYPE_APPLICATION_PRACTITIONER_JSON =
            "application/vdn.ega.practitioner.v2+json"

        private val contentHeader = StandardNetworkDataSource.ContentHeader(
            listHeader = HTTP_CONTENT_TYPE_APPLICATION_PRACTITIONER_JSON,
            postHeader = HTTP_CONTENT_TYPE_APPLICATION_PRACTITIONER_JSON,
            getHeader = HTTP_CONTENT_TYPE_APPLICATION_PRACTITIONER_JSON
        )

        /**
         * Returns a [Request] with the search query parameter attached to it.
         * Search for practitioners taking the mail hash as a search query.
         * Uses okhttp3 HttpUrl to validate url and add query parameters to the url.
         *
         * @throws NetworkError.InvalidUrlException if the url with the search path cannot be parsed.
         * @see [okhttp3.HttpUrl]
         */
        private fun searchForPractitioners(
            baseUrl: String,
            mailHash: Base64Value,
            token: String
        ): Request {
            val httpUrl = HttpUrl.parse(baseUrl)
                ?.resolve("$MODULE_PATH/$SEARCH_PATH")
                ?.newBuilder()
                ?.addQueryParameter(PRACTITIONER_SEARCH_QUERY, mailHash.encoded)

            // A null from parse or resolve ends up here and is reported as InvalidUrlException
            // rather than as a null request.
            return httpUrl?.let {
                // Search asks for plain JSON instead of the vendor media type that contentHeader
                // sets for the other requests.
                Request.Builder()
                    .addAuthHeader(token)
                    .header("Accept", "application/json")
                    .url(httpUrl.build())
                    .get()
                    .build()
            } ?: throw NetworkError.InvalidUrlException
        }
    }

    /**
     * Search for a practitioner in the cloud with the given mail hash.
     * The given mail hash is first transformed by using the plainStringToBase64Value function
     * to create a [Base64Value] instance with which the search request is created.
     *
     * @see [searchForPractitioners]
     */
    fun search(mailHash: String): Single<List<Either<EgaError, Practitioner>>> =
        networkConnector.singleJSONResponse { token ->
            // Creates the search request including the query parameter and desired header
            searchForPractitioners(baseUrl, mailHash.plainStringToBase64Value(), token)
        }.flatMap { (response, key) ->
            Single.just(response)
                // Deserialize the response body to a dto that represents a list of practitioners.
                .map { gson.fromJson<List<PractitionerDTO>>(it.toReader(), transformer.dtoListType()) }
                // Decrypt each dto to an Either with an EgaError on the left side
                // and the Practitioner item on the right side.
                .map { list ->
                    list.map {
                        // Each entry is decrypted on its own, so a failed entry becomes a Left in
                        // the list instead of failing the whole search. Only Right values are
                        // converted to items.
                        transformer.decrypt(it, key).map { dto ->
                            transformer.toItem(
                                dto
                            )
                        }
                    }
                }
        }

    override fun contentHeader(): StandardNetworkDataSource.ContentHeader = contentHeader
}
