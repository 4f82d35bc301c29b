/*
 * OkHttp interceptor that stamps every outgoing request with the User-Agent value given at
 * construction.
 */
package com.ibm.ega.android.communication.http

import okhttp3.Interceptor
import okhttp3.Response

class UserAgentHeaderInterceptor(
    private val userAgent: String
) : Interceptor {

    companion object {
        private const val USER_AGENT = "User-Agent"
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        // addHeader appends, so a User-Agent already on the request is kept alongside this one.
        val newRequest = chain.request().newBuilder().addHeader(USER_AGENT, userAgent).build()
        return chain.proceed(newRequest)
    }
}
