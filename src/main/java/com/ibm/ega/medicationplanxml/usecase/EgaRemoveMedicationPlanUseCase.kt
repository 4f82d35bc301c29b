package com.ibm.ega.medicationplanxml.usecase

import com.ibm.ega.medicationplanxml.models.item.MedicationplanCompositionMedications
import io.reactivex.Single

/**
 * Emits what was removed, as the same type the get use case returns.
 */
interface EgaRemoveMedicationPlanUseCase {

    /**
     * Use this method to deregister a medication-plan, its composition, and the related medications
     *
     * @param compositionId The id of the Composition
     *
     */
    fun removeCompositionAndMedications(compositionId: String): Single<MedicationplanCompositionMedications>

}
