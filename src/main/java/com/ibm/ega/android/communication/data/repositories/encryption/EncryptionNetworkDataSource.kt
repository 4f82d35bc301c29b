/*
 * Fetches a key-exchange record over HTTP: get sends a GET through the connector with the v1
 * key-exchange content header, passes the result through toResponseOrError, and parses its first
 * element into KeyExchange with Gson.
 */
package com.ibm.ega.android.communication.data.repositories.encryption

import com.google.gson.Gson
import com.ibm.ega.android.communication.http.EgaNetworkConnector
import com.ibm.ega.android.communication.http.toReader
import com.ibm.ega.android.communication.http.toResponseOrError
import com.ibm.ega.android.communication.models.items.KeyExchange

import io.reactivex.Single

/**
 * Network data source for encryption network module
 */
class EncryptionNetworkDataSource(
    private val baseUrl: String,
    private val connector: EgaNetworkConnector,
    private val gson: Gson
) {
    fun get(keyId: String, apiKey: String): Single<KeyExchange> {
        // MODULE_PATH is appended to baseUrl with no separator, so baseUrl must end in a slash.
        // For example, base "b/", id "k1" and key "a1" give "b/keys/k1?apiKey=a1".
        return connector.doGet(
            url = "$baseUrl${MODULE_PATH}/$keyId?$API_KEY_QUERY_PATH=$apiKey",
            contentHeader = V1_HEADER
        )
            .toResponseOrError(connector)
            .map { gson.fromJson(it.first.toReader(), KeyExchange::class.java) }
    }

    companion object {
        const val MODULE_PATH = "keys"
        const val API_KEY_QUERY_PATH = "apiKey"
        const val V1_HEADER = "application/vnd.ega.key-exchange.v1+json"
    }
}
