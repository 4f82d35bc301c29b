/*
 * Decides maintenance mode by sending a HEAD request to the identity provider URL and mapping the
 * status code to a boolean.
 */
package com.ibm.ega.android.communication.http

import com.ibm.ega.android.communication.http.rx.singleRequest
import io.reactivex.Single
import okhttp3.OkHttpClient
import okhttp3.Request

internal class MaintenanceNetworkDataSource(private val httpClient: OkHttpClient, private val identityProviderUrl: String) {

    fun isInMaintenanceMode(): Single<Boolean> = httpClient.singleRequest(
        Request.Builder().head().url(identityProviderUrl).build()
    ).flatMap {
        // A 301 or any 4xx/5xx response from the identity provider counts as maintenance mode
        if (it.code() == 301 || (it.code() in 400..599)) {
            Single.just(true)
        } else {
            // Any other status, for example 200 or 302, means no maintenance.
            Single.just(false)
        }
    }.onErrorResumeNext {
        // A request failure also yields false instead of an error.
        Single.just(false)
    }


}
