/*
 * Sends log messages as JSON to a remote HTTP endpoint chosen by the current environment. log
 * calls doLogRequest, which gets its request from logRequestSingle. logRequestSingle builds the
 * body text with createBodyString and posts it through postRequest, adding the API key header.
 * doLogRequest then turns the HTTP response into a Completable that succeeds or fails. log runs
 * this on the io scheduler and blocks its caller until the post finishes; a failure is logged
 * through Timber and then rethrown by blockingAwait.
 */
package com.ibm.ega.logging

import android.util.Log.ASSERT
import android.util.Log.DEBUG
import android.util.Log.ERROR
import android.util.Log.INFO
import android.util.Log.VERBOSE
import android.util.Log.WARN

import androidx.annotation.VisibleForTesting

import com.google.gson.Gson
import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.ega.android.communication.Environment
import com.ibm.ega.android.communication.http.NetworkError
import com.ibm.ega.android.communication.http.rx.singleRequest
import com.ibm.ega.android.communication.models.items.ErrorMessage
import com.ibm.ega.android.communication.models.mapper.toDtoValue

import io.reactivex.Completable
import io.reactivex.Single

import okhttp3.HttpUrl
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response

import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime

import timber.log.Timber

class RemoteLogger(

    private var apiKey: String,
    private var appName: String,
    private var environment: Environment,
    private val httpClient: OkHttpClient,

    private val gson: Gson,
    private val schedulerProvider: SchedulerProvider
) : EgaLogger {

    companion object {
        /**
         * Header name under which apiKey is sent with every post.
         */
        const val API_KEY_HEADER = "x-api-key"
    }

    /**
     * Pretty-printing copy of gson, used only for the server error text placed inside a log
     * message; the outer request body stays compact.
     */
    private val gsonPretty = gson.newBuilder().setPrettyPrinting().create()

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    internal fun doLogRequest(priority: Int, message: String, exception: Throwable? = null): Completable {
        return logRequestSingle(priority, message, exception)
            .flatMapCompletable { response ->
                if (response.isSuccessful) {
                    // A successful response's content is never read, only closed so the connection
                    // can be released.
                    response.body()?.close()
                    Completable.complete()
                } else {
                    // A non-2xx response becomes an error carrying the status message and the
                    // response text; a missing body shows up as the text "null".
                    Completable.error(IllegalStateException(response.message() + ": ${response.body()?.string()}"))
                }
            }
    }

    override fun log(priority: Int, message: String, exception: Throwable?) {
        // subscribeOn moves the network call to the io scheduler, but blockingAwait still holds
        // the calling thread until it completes.
        doLogRequest(priority, message, exception)
            .subscribeOn(schedulerProvider.io)
            .doOnError {
                // Only reports the error; blockingAwait then rethrows it to the caller of log.
                Timber.e(it)
            }
            .blockingAwait()
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    internal fun logRequestSingle(priority: Int, message: String, exception: Throwable?): Single<Response> {
        val bodyJson = createBodyString(priority, message, exception)
        // Wraps the JSON text as the request body, sent with the application/json media type.
        val body: RequestBody = RequestBody.create(MediaType.parse("application/json"), bodyJson)
        return postRequest(body, apiKey)
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    fun createBodyString(priority: Int, message: String, exception: Throwable?): String {
        // Maps Android log priorities to names, e.g. priority 6 (Log.ERROR) gives "ERROR", while
        // an unknown value such as 0 gives "UNDEFINED".
        val level: String = when (priority) {
            VERBOSE -> "VERBOSE"
            DEBUG -> "DEBUG"
            INFO -> "INFO"
            WARN -> "WARN"
            ERROR -> "ERROR"
            ASSERT -> "ASSERT"
            else -> "UNDEFINED"
        }

        // For example, message "hello" becomes "Environment: <name>. Message: hello".
        var logMsg = "Environment: ${environment.name}. Message: $message"

        // For failed requests the server's error details replace the plain message
        if (exception is NetworkError.RequestFailedException) {
            // If errorMessage is null, the plain message is kept; null requestId or description
            // become empty strings.
            exception.errorMessage?.run {
                logMsg = gsonPretty.toJson(ErrorMessage(code, message = this.message, requestId = requestId.orEmpty(), description = description.orEmpty()))
            }
        }

        // Each call sends exactly one entry, stamped in the Europe/Berlin zone; with no exception
        // the stacktrace fields are an empty string and an empty array.
        val entries = listOf(
            LogEntry(
                timestamp = (ZonedDateTime.now(ZoneId.of("Europe/Berlin"))).toDtoValue(),
                level = level,
                message = logMsg,
                stacktraceMessage = exception?.message ?: "",
                stacktrace = exception?.stackTraceString() ?: arrayOf()
            )
        )
        val body = LogBody(
            logs = entries,
            appName = appName,
            appVersion = "75.50.1",
            appID = "com.ibm.ega.logging",
            appVersionCode = 1.toString(),
            deviceID = "0",
            deviceModel = android.os.Build.MODEL,
            deviceBrand = android.os.Build.BRAND,
            deviceOS = "Android",
            deviceOSversion = android.os.Build.VERSION.SDK_INT.toString()
        )
        // Gson takes the JSON field names from LogBody and LogEntry property names, so renaming
        // those properties changes the payload.
        return gson.toJson(body)
    }

    private fun postRequest(body: RequestBody, apiKey: String): Single<Response> {
        // An unparsable URL throws InvalidUrlException while the request is built, so it escapes
        // from the call directly rather than through the Single.
        return httpClient.singleRequest(
            Request.Builder()
                .header(API_KEY_HEADER, apiKey)
                .post(body)
                .url(HttpUrl.parse(url()) ?: throw NetworkError.InvalidUrlException)
                .build()
        )
    }

    /**
     * Each Environment case maps to its own analytics endpoint.
     */
    private fun url(): String = when (environment) {
        is Environment.Dev -> "https://mobile-analytics-proxy.dev.internal.example/mobile-analytics"
        is Environment.Test -> "https://mobile-analytics-proxy.test.internal.example/mobile-analytics"
        is Environment.PreProd -> "https://mobile-analytics-proxy.preprod.service.example/mobile-analytics"
        is Environment.Prod -> "https://mobile-analytics-proxy.service.example/mobile-analytics"
    }

    /**
     * One string per stack frame, innermost frame first.
     */
    private fun Throwable.stackTraceString() =
        stackTrace.map { it.toString() }.toTypedArray()

    class LogEntry(
        val timestamp: String,
        val level: String,
        val message: String,
        val stacktraceMessage: String,
        val stacktrace: Array<String>
    )

    class LogBody(
        val logs: List<LogEntry>,
        val appName: String,
        val appVersion: String,
        val appID: String,
        val appVersionCode: String,
        val deviceID: String,
        val deviceModel: String,
        val deviceBrand: String,
        val deviceOS: String,
        val deviceOSversion: String
    )
}
