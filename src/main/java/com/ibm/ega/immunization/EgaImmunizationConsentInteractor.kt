/*
 * Declares the immunization consent contract: granting and revoking complete without a value,
 * reading yields one ConsentStatus, and Consent records are exportable with EgaError failures.
 */
package com.ibm.ega.immunization

import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.Exportable
import com.ibm.ega.android.communication.models.items.Consent
import com.ibm.ega.android.communication.models.items.ConsentStatus

import io.reactivex.Completable
import io.reactivex.Single

interface EgaImmunizationConsentInteractor : Exportable<EgaError, Consent> {

    fun grantConsent(): Completable

    fun revokeConsent(): Completable

    fun getConsent(): Single<ConsentStatus>

}
