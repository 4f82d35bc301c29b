package com.ibm.ega.android.communication.http

import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor

/**
 * Logging interceptor for OkHttp requests that logs request and response headers.
 */
class JsonLoggingInterceptor : Interceptor {

    /**
     * Level HEADERS logs request and response lines and headers, not bodies.
     */
    private val headerLoggingInterceptor = HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.HEADERS)

    override fun intercept(chain: Interceptor.Chain): Response {
        return headerLoggingInterceptor.intercept(chain)
    }
}
