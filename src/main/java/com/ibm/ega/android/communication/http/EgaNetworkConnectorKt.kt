/*
 * Adds a Single extension that runs each emitted response pair through the connector's
 * toResponseOrError.
 */
package com.ibm.ega.android.communication.http

import com.ibm.ega.android.communication.encryption.EgaKeyPair
import io.reactivex.Single
import okhttp3.Response

internal fun Single<Pair<Response, EgaKeyPair>>.toResponseOrError(networkConnector: EgaNetworkConnector) =
    map(networkConnector::toResponseOrError)
