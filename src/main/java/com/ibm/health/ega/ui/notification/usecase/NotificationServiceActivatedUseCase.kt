/*
 * Reports, as a single Boolean, whether the user has granted consent for at least one of the
 * immunization or procedure services.
 */
package com.ibm.health.ega.ui.notification.usecase

import com.ibm.ega.android.communication.models.items.ConsentStatus
import com.ibm.ega.android.procedure.EgaProcedureConsentInteractor
import com.ibm.ega.immunization.EgaImmunizationConsentInteractor
import io.reactivex.Single

class NotificationServiceActivatedUseCase(
    private val immunizationConsentInteractor: EgaImmunizationConsentInteractor,
    private val procedureConsentInteractor: EgaProcedureConsentInteractor
) {

    fun isAtLeastOneServiceActivated(): Single<Boolean> =
        immunizationConsentInteractor
            .getConsent()
            .flatMap { immunizationConsentState ->
                if (immunizationConsentState == ConsentStatus.GRANTED) {
                    // This short-circuits: once immunization consent is granted, procedure consent
                    // is never fetched.
                    Single.just(true)
                } else {
                    // The result is false only when neither status is GRANTED, and an error from
                    // either consent lookup reaches the subscriber as an error.
                    procedureConsentInteractor
                        .getConsent()
                        .map { procedureConsentState ->
                            procedureConsentState == ConsentStatus.GRANTED
                        }
                }
            }
}
