/*
 * Combines the medication plan repository with the matching identifier provider to form a
 * StandardInteractor for MedicationForMedicationPlan items.
 */
package com.ibm.ega.android.medication.interactor.medicationformedicationplan

import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.data.StandardInteractor
import com.ibm.ega.android.medication.data.repositories.medicationplan.MedicationForMedicationPlanRepository
import com.ibm.ega.android.medication.models.medication.item.MedicationForMedicationPlan

import javax.inject.Inject
import javax.inject.Singleton

/**
 * Both constructor parameters are injected and passed straight to the base class, which stores
 * them; String and EgaError match the provider's output and the shared error type.
 */
@Singleton
class MedicationForMedicationPlanInteractor @Inject constructor(
    repository: MedicationForMedicationPlanRepository,
    identifierProvider: MedicationForMedicationPlanIdentifierProvider
) : StandardInteractor<String, MedicationForMedicationPlan, EgaError>(repository, identifierProvider)
