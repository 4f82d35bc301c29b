/*
 * Revokes consent by sending a DELETE to baseUrl plus "consent", with a JSON content header and no
 * revision. ignoreElement drops the response, so callers see only completion or an error.
 */
package com.ibm.ega.android.communication.data.repositories.thirdpartyapp

import com.ibm.ega.android.communication.http.EgaNetworkConnector
import com.ibm.ega.android.communication.http.toResponseOrError

import io.reactivex.Completable

class ThirdPartyConsentNetworkDataSource(
    private val baseUrl: String,
    private val connector: EgaNetworkConnector
) {
    fun revokeConsent(): Completable {
        return connector.doDelete(
            url = "$baseUrl${MODULE_PATH}",
            revision = null,
            contentHeader = "application/json"
        )
            .toResponseOrError(connector)
            .ignoreElement()
    }

    companion object {
        const val MODULE_PATH = "consent"
    }
}
