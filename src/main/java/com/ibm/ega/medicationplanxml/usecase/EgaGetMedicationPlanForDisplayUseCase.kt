package com.ibm.ega.medicationplanxml.usecase

import com.ibm.ega.medicationplanxml.models.item.MedicationPlan
import io.reactivex.Single

/**
 * The returned MedicationPlan also carries the barcode payloads rendered into DataMatrix images.
 */
interface EgaGetMedicationPlanForDisplayUseCase {

    /**
     * Use this method to get the MedicationPlan prepared for display.
     *
     * @param compositionId The id of the Composition
     *
     */
    fun getMedicationPlanForDisplay(compositionId: String): Single<MedicationPlan>

}
