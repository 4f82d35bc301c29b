/*
 * Collects HTTP header names and values as constants, plus Request.Builder extensions that set the
 * authorization, cache and accept headers.
 */
package com.ibm.ega.android.communication.http

import okhttp3.Request

const val HTTP_AUTHORIZATION = "Authorization"

const val HTTP_CONTENT_TYPE = "Content-Type"
const val HTTP_CONTENT_TYPE_TEXT_PLAIN = "text/plain"
const val HTTP_CONTENT_TYPE_APPLICATION_FORM_URL_ENCODED = "application/x-www-form-urlencoded"
const val HTTP_CONTENT_TYPE_APPLICATION_JSON = "application/json"
const val HTTP_CONTENT_TYPE_APPLICATION_OCTET = "application/octet-stream"

const val HTTP_ACCEPT = "Accept"

const val X_PAGE_SIZE_LIMIT = "X-Page-Size-Limit"
const val X_AVAILABLE_ELEMENT_TYPES = "X-Available-Element-Types"
const val X_PAGE_NEXT_TOKEN = "X-Page-Next-Token"
const val X_PAGE_PREVIOUS_END_TOKEN = "X-Page-Previous-End-Token"

const val HTTP_CACHE_CONTROL = "Cache-Control"
const val HTTP_CACHE_CONTROL_NO_CACHE = "no-cache"

/**
 * Adds Bearer auth header
 */
fun Request.Builder.addAuthHeader(token: String): Request.Builder =
    header(HTTP_AUTHORIZATION, "Bearer $token")

/**
 * Uses addHeader, so an existing Cache-Control value stays alongside no-cache; the header calls
 * above and below replace any earlier value.
 */
fun Request.Builder.noCache(): Request.Builder =
    addHeader(HTTP_CACHE_CONTROL,
        HTTP_CACHE_CONTROL_NO_CACHE
    )

/**
 * With no argument the Accept header is set to application/json.
 */
fun Request.Builder.addAcceptHeader(value: String = HTTP_CONTENT_TYPE_APPLICATION_JSON) =
    header(HTTP_ACCEPT, value)
