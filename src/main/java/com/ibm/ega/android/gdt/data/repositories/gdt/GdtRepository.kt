/*
 * Wraps a consent network source to grant, revoke and read the consent status.
 */
package com.ibm.ega.android.gdt.data.repositories.gdt

import com.ibm.ega.android.communication.models.items.ConsentStatus
import io.reactivex.Completable
import io.reactivex.Single

class GdtRepository(private val consentNetwork: GdtConsentNetworkDataSource) {

    fun grantConsent(): Completable {
        // A post is sent only when the fetched status is REVOKED; any other status completes
        // without one.
        return getConsent()
            .filter { it == ConsentStatus.REVOKED }
            .flatMapCompletable { consentNetwork.post() }
    }

    fun revokeConsent(): Completable {
        return consentNetwork.decouple()
    }

    fun getConsent(): Single<ConsentStatus> {
        return consentNetwork.get()
    }
}
