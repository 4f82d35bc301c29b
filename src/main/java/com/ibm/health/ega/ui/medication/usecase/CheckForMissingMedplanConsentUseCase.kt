/*
 * Reports whether the medication plan consent is revoked while compositions still exist. It
 * refreshes the compositions, then queries the MEDICATION_PLAN consent, and maps both results to
 * one Boolean inside a single Single.
 */
package com.ibm.health.ega.ui.medication.usecase

import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.Interactor
import com.ibm.ega.android.common.types.sequence
import com.ibm.ega.android.communication.interactor.consent.EgaConsentInteractor
import com.ibm.ega.android.communication.models.items.ConsentStatus
import com.ibm.ega.android.communication.models.items.ConsentType
import com.ibm.ega.android.medication.models.medication.item.Composition
import io.reactivex.Single

class CheckForMissingMedplanConsentUseCase(
    private val consentInteractor: EgaConsentInteractor,
    compositionInteractor: Interactor<in String, Composition, EgaError>
) {

    private val compositionInteractor: Interactor<String, Composition, EgaError>

    init {
        // The unchecked cast drops the `in` projection so the interactor can be stored with the
        // plain Interactor<String, Composition, EgaError> type.
        @Suppress("UNCHECKED_CAST")
        this.compositionInteractor =
            compositionInteractor as Interactor<String, Composition, EgaError>
    }

    /**
     * Only REVOKED with at least one composition yields true: REVOKED with two compositions gives
     * true, while REVOKED with none, or any other status, gives false.
     */
    fun execute(): Single<Boolean> {
        return compositionInteractor.refresh().map {
            // The inner map passes each composition through unchanged.
            it.sequence().map { composition -> composition }
        }.flatMap { compositions ->
            consentInteractor.getConsent(ConsentType.MEDICATION_PLAN).map { consentStatus ->
                if (consentStatus == ConsentStatus.REVOKED && compositions.isEmpty()) {
                    false
                } else if (consentStatus == ConsentStatus.REVOKED) {
                    !compositions.isEmpty()
                } else {
                    false
                }
            }
        }
    }

}
