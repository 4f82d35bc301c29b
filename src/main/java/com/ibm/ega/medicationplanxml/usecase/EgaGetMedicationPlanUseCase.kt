package com.ibm.ega.medicationplanxml.usecase

import com.ibm.ega.medicationplanxml.models.item.MedicationplanCompositionMedications
import io.reactivex.Single

/**
 * Medications that fail to load can come back as Left entries inside the result.
 */
interface EgaGetMedicationPlanUseCase {

    /**
     * Use this method to get the Medication-plan, and its Medications from the dataStore for the passed id.
     *
     * @param compositionId The id of the Composition
     *
     */
    fun getCompositionAndMedications(compositionId: String): Single<MedicationplanCompositionMedications>

}
