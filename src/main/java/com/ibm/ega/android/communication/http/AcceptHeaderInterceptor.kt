package com.ibm.ega.android.communication.http

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Intercepts the request to add an "Accept: application/json" header
 * when the request has no "Accept" header yet.
 *
 */
class AcceptHeaderInterceptor : Interceptor {

    companion object {
        const val ACCEPT = "Accept"
        const val JSON_TYPE = "application/json"
    }

    override fun intercept(chain: Interceptor.Chain): Response = with(chain.request()) {
        chain.proceed(
            if (header(ACCEPT) == null) {
                // Added only when absent, so an Accept header set by the caller is kept unchanged.
                newBuilder().addHeader(ACCEPT,
                    JSON_TYPE
                ).build()
            } else this
        )
    }
}
