package com.ibm.ega.android.communication.http

import okhttp3.HttpUrl
import java.net.MalformedURLException

/**
 * Creates HttpUrl.Builder or throws a meaningful error message.
 */
fun httpUrlBuilderFrom(baseUrl: String): HttpUrl.Builder =
    HttpUrl.parse(baseUrl)?.newBuilder() ?: throw MalformedURLException("URL $baseUrl seems to be malformed")
