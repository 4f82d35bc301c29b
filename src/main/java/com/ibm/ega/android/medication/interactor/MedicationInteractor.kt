package com.ibm.ega.android.medication.interactor

import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.data.StandardInteractor
import com.ibm.ega.android.communication.interactor.toggle.EgaFeatureToggleInteractor
import com.ibm.ega.android.medication.data.repositories.medication.MedicationRepository
import com.ibm.ega.android.medication.models.medication.item.MedicationItem
import com.ibm.ega.medicalcase.EgaMedicalCaseInteractor
import com.ibm.ega.medicalcase.models.ObjectType
import com.ibm.ega.medicalcase.util.ifEmptyDeleteFromMedicalCases
import io.reactivex.Maybe
import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Items are keyed by localIdentifier, the same key the medication cache uses.
 */
@Singleton
class MedicationInteractor @Inject constructor(
    repository: MedicationRepository,
    private val medicalCaseInteractor: EgaMedicalCaseInteractor,
    private val toggleInteractor: EgaFeatureToggleInteractor
) : StandardInteractor<String, MedicationItem, EgaError>(
    repository = repository,
    identifierProvider = localIdentifierSelector
) {

    /**
     * A medication that no longer exists is also removed from the medical cases that list it.
     */
    override fun get(id: String): Maybe<MedicationItem> =
        super.get(id).ifEmptyDeleteFromMedicalCases(
            id,
            ObjectType.MEDICATION_DISPENSE,
            toggleInteractor,
            medicalCaseInteractor
        )

    /**
     * After a removal the cache is cleared, so listeners reread what is left.
     */
    override fun <P> removeAll(predicate: P): Single<Boolean> =
        super.removeAll(predicate).flatMap(RemoveAllMapper(this))
}
