/*
 * Wraps the consent endpoints behind the shared network connector as three independent Rx calls: a
 * POST and a DELETE on the base url, and a GET on url plus CONSENT_PATH whose status code becomes
 * a ConsentStatus; no state is held beyond the url and connector.
 */
package com.ibm.ega.android.gdt.data.repositories.gdt

import androidx.annotation.VisibleForTesting
import com.ibm.ega.android.communication.http.EgaNetworkConnector
import com.ibm.ega.android.communication.http.HTTP_STATUS_CODE_200
import com.ibm.ega.android.communication.http.HTTP_STATUS_CODE_404
import com.ibm.ega.android.communication.http.toResponseOrError
import com.ibm.ega.android.communication.models.items.ConsentStatus
import io.reactivex.Completable
import io.reactivex.Single
import okhttp3.Response

/**
 * Network data source related to [ConsentStatus] management
 */
class GdtConsentNetworkDataSource(private val url: String, private val networkConnector: EgaNetworkConnector) {

    companion object {
        @VisibleForTesting
        const val CONSENT_PATH = "/consent"
    }

    /**
     * Sends an empty text/plain body; the response is discarded by ignoreElement, so callers only
     * see completion or the error passed on by toResponseOrError.
     */
    fun post() : Completable {
        return networkConnector
                .doPost(url, "", "text/plain")
                .toResponseOrError(networkConnector)
                .ignoreElement()
    }

    /**
     * Any non-2xx response is turned into a Completable error built by the connector's
     * handleResponseError.
     */
    fun decouple() : Completable {
        return networkConnector
                .doDelete(url, null, "application/json")
                .flatMapCompletable { (response: Response, _) ->
                    if (response.isSuccessful) Completable.complete()
                    else Completable.error(networkConnector.handleResponseError(response))
                }
    }

    /**
     * Only 200 and 404 are treated as answers: 200 yields GRANTED, 404 yields REVOKED, and any
     * other code such as 500 is thrown inside map, which the Single delivers as onError.
     */
    fun get(): Single<ConsentStatus> {
        return networkConnector
                .doGet("$url$CONSENT_PATH", "application/json")
                .map { (response, _) ->
                    when(response.code()) {
                        HTTP_STATUS_CODE_200 -> ConsentStatus.GRANTED
                        HTTP_STATUS_CODE_404 -> ConsentStatus.REVOKED
                        else -> throw networkConnector.handleResponseError(response)
                    }
                }
    }

}
