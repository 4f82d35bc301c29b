/*
 * Extension helpers that read an OkHttp Response's status and Content-Type header and turn a
 * failed response into a NetworkError. handleResponseError parses the body with Gson into an
 * ErrorMessageDTO, converts it, and adds the request's Request-Tracker header as requestId. It
 * falls back to a generic message with the status code when parsing yields null or the JSON is
 * malformed. successfulResponseOrError returns the response unchanged on success and otherwise
 * throws that error.
 */
package com.ibm.ega.android.communication.http

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.ibm.ega.android.communication.converter.ModelConverter
import com.ibm.ega.android.communication.models.dto.ErrorMessageDTO
import com.ibm.ega.android.communication.models.items.ErrorMessage

import java.io.Reader

import okhttp3.Response

/**
 * The match is on a substring, so a value such as "application/json; charset=utf-8" still counts
 * as JSON.
 */
internal fun Response.isJson() = header("Content-Type")?.contains("application/json") ?: false

internal fun Response.isSuccessfulContentType(typeValue: String): Boolean =
    isSuccessful && header("Content-Type")?.contains(typeValue) ?: false

internal fun Response.isErrorJson() = !isSuccessful && isJson()

internal fun Response.isSuccessfulOctetStream(): Boolean =
    isSuccessful && header("Content-Type")?.contains("application/octet-stream") ?: false

internal fun Response.toReader(): Reader? = body()?.charStream()

internal fun Response.handleResponseError(
    gson: Gson,
    converter: ModelConverter<ErrorMessageDTO, ErrorMessage>
): NetworkError =
    try {
        gson.fromJson(toReader(), ErrorMessageDTO::class.java)
            ?.let { converter.to(it).copy(requestId = request().header("Request-Tracker")) }
            ?.let { NetworkError.RequestFailedException(it) }
            ?: NetworkError.RequestFailedException(
                ErrorMessage(
                    code(),
                    message = "Unsuccessful network request",
                    requestId = request().header("Request-Tracker")
                )
            )
    } catch (ex: JsonSyntaxException) {
        NetworkError.RequestFailedException(
            ErrorMessage(
                code(),
                message = "Unsuccessful network request",
                requestId = request().header("Request-Tracker")
            )
        )
    } finally {
        // The body is closed on every path, so it cannot be read again after the error is built.
        body()?.close()
    }

internal fun Response.successfulResponseOrError(
    gson: Gson,
    converter: ModelConverter<ErrorMessageDTO, ErrorMessage>
): Response {
    if (!isSuccessful) {
        throw handleResponseError(gson = gson, converter = converter)
    }
    return this
}
