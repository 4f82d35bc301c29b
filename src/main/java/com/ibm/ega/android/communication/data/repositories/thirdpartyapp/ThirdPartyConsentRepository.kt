/*
 * Singleton that hands consent revocation straight to ThirdPartyConsentNetworkDataSource and adds
 * no state of its own.
 */
package com.ibm.ega.android.communication.data.repositories.thirdpartyapp

import io.reactivex.Completable

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ThirdPartyConsentRepository @Inject constructor(
    private val network: ThirdPartyConsentNetworkDataSource
) {

    /**
     * Revoke consent
     */
    fun revokeConsent(): Completable {
        return network.revokeConsent()
    }
}
