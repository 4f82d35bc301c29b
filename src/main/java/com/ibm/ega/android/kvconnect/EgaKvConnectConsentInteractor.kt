/*
 * Declares a consent status lookup delivered as a Single, on top of the Exportable contract over
 * EgaError and Consent.
 */
package com.ibm.ega.android.kvconnect

import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.Exportable
import com.ibm.ega.android.communication.models.items.Consent
import com.ibm.ega.android.communication.models.items.ConsentStatus
import io.reactivex.Single

interface EgaKvConnectConsentInteractor: Exportable<EgaError, Consent> {
    fun getConsent(): Single<ConsentStatus>
}
