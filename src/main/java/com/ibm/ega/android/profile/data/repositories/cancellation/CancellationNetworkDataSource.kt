package com.ibm.ega.android.profile.data.repositories.cancellation

import com.ibm.ega.android.communication.http.EgaNetworkConnector
import com.ibm.ega.android.communication.http.NetworkError
import io.reactivex.Completable
import okhttp3.HttpUrl
import okhttp3.Request

/**
 * Network datasource which is responsible for deleting the user profile.
 */
class CancellationNetworkDataSource(
        private val baseUrl: String,
        private val networkConnector: EgaNetworkConnector
) {

    /**
     * Function which deletes the user profile for the current session.
     * @return a [Completable].
     */
    fun delete(): Completable = networkConnector.singleJSONResponse { deleteRequest(it, baseUrl) }.ignoreElement()

    companion object {

        // Resolved relative to the base path: a base ending in /api/ gives /api/userprofile, but
        // without the trailing slash the last base segment is replaced. An unparsable base throws
        // InvalidUrlException.
        private fun deleteRequest(token: String, baseUrl: String) = Request.Builder()
                .header("Authorization", "Bearer $token")
                .delete()
                .url(HttpUrl.parse(baseUrl)?.resolve("userprofile") ?: throw NetworkError.InvalidUrlException)
                .build()
    }
}
