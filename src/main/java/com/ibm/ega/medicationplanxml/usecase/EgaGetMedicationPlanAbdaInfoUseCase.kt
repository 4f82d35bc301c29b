package com.ibm.ega.medicationplanxml.usecase

import com.ibm.ega.medicationplanxml.models.item.MedicationplanCompositionMedications
import io.reactivex.Single

/**
 * Same as getting the plan and its medications, but each medication carries abdaInfo.
 */
interface EgaGetMedicationPlanAbdaInfoUseCase {

    /**
     * Use this method to get the Medication-plan, and its Medications with abdaInfo from the dataStore for the passed id.
     *
     * @param compositionId The id of the Composition
     *
     */
    fun getMedicationPlanWithAbdaInfo(compositionId: String): Single<MedicationplanCompositionMedications>

}
