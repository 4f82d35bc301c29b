/*
 * Declares the backend network operations, each returning a Single of the raw OkHttp Response
 * paired with an EgaKeyPair. Error handling is part of the same contract, so callers can turn
 * unsuccessful responses into NetworkError values.
 */
package com.ibm.ega.android.communication.http

import com.ibm.ega.android.communication.encryption.EgaKeyPair
import com.ibm.ega.android.communication.session.SessionState
import io.reactivex.Single
import okhttp3.Request
import okhttp3.Response

interface EgaNetworkConnector {
    fun getAuthToken(): Single<String>
    fun prepareSession(): Single<SessionState>
    /**
     * Both take a builder that receives a session key and returns the Request to send.
     */
    fun singleJSONResponse(
        requestFor: (sessionKey: String) -> Request
    ): Single<Pair<Response, EgaKeyPair>>

    fun responseOf(
        requestFor: (sessionKey: String) -> Request
    ): Single<Pair<Response, EgaKeyPair>>

    fun doGet(url: String, contentHeader: String?): Single<Pair<Response, EgaKeyPair>>

    fun doPost(
        url: String,
        body: String,
        contentHeader: String
    ): Single<Pair<Response, EgaKeyPair>>

    fun doPatch(
        url: String,
        body: String,
        contentHeader: String
    ): Single<Pair<Response, EgaKeyPair>>

    fun doPut(
        url: String,
        body: String,
        revision: String,
        contentHeader: String
    ): Single<Pair<Response, EgaKeyPair>>

    fun doHead(
        url: String,
        contentHeader: String
    ): Single<Pair<Response, EgaKeyPair>>

    fun handleResponseError(response: Response): NetworkError

    fun doDelete(
        url: String,
        revision: String?,
        contentHeader: String
    ): Single<Pair<Response, EgaKeyPair>>

    /**
     * The Single extension in EgaNetworkConnectorKt maps each emitted pair through this method.
     */
    fun toResponseOrError(result: Pair<Response, EgaKeyPair>): Pair<Response, EgaKeyPair>
}
