package com.ibm.ega.android.communication.http

import java.util.UUID

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Interceptor for adding "Request-Tracker" header to each request with unique id generated from by UUID.randomUUID().toString().
 */
class RequestIdHeaderInterceptor : Interceptor {

    companion object {
        const val REQUEST_TRACKER = "Request-Tracker"
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        // addHeader appends rather than replaces, so a request that already has Request-Tracker
        // ends up with two values.
        val newRequest = chain.request().newBuilder().addHeader(REQUEST_TRACKER, UUID.randomUUID().toString()).build()
        return chain.proceed(newRequest)
    }
}
