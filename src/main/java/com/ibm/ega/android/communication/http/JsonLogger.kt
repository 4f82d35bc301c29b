/*
 * Formats OkHttp logging output for Timber debug logs, pretty-printing JSON.
 */
package com.ibm.ega.android.communication.http

import okhttp3.logging.HttpLoggingInterceptor
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import timber.log.Timber

/**
 * Can log entries that are put into [Timber] tree in application level.
 */
class JsonLogger : HttpLoggingInterceptor.Logger {

    override fun log(message: String?) {

        message?.let {
            // Parses as an object first, then as an array, both indented by two spaces; other text
            // is logged as is, and null logs nothing.
            try {
                Timber.d(JSONObject(it).toString(2))
            } catch (jsonException: JSONException) {
                try {
                    Timber.d(JSONArray(it).toString(2))
                } catch (jsonException: JSONException) {
                    Timber.d(it)
                }
            }
        }
    }
}
