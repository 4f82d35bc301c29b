/*
 * Derives the String identifier of a MedicationForMedicationPlan from its localIdentifier. The
 * provider holds no state, so one singleton instance can serve every caller.
 */
package com.ibm.ega.android.medication.interactor.medicationformedicationplan

import com.ibm.ega.android.medication.models.medication.item.MedicationForMedicationPlan

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class MedicationForMedicationPlanIdentifierProvider @Inject constructor() : (MedicationForMedicationPlan) -> String {

    override fun invoke(medicationForMedicationPlan: MedicationForMedicationPlan) = medicationForMedicationPlan.localIdentifier
}
