/*
 * Fetches the immunization and procedure consent statuses and combines them into one pair.
 */
package com.ibm.health.ega.ui.settings.profile.usecases

import com.ibm.ega.android.communication.models.items.ConsentStatus
import com.ibm.ega.android.procedure.EgaProcedureConsentInteractor
import com.ibm.ega.immunization.EgaImmunizationConsentInteractor
import io.reactivex.Single
import io.reactivex.rxkotlin.zipWith
import kotlin.Pair

class DeleteAgeAndGenderUseCase(
    private val immunizationConsentInteractor: EgaImmunizationConsentInteractor,
    private val procedureConsentInteractor: EgaProcedureConsentInteractor
) {

    /**
     * zipWith subscribes to both and emits the pair (immunization, procedure) only after both
     * succeed. An error from either one fails the result.
     */
    fun execute(): Single<Pair<ConsentStatus, ConsentStatus>> {
        return immunizationConsentInteractor.getConsent()
            .zipWith(procedureConsentInteractor.getConsent())
    }
}
