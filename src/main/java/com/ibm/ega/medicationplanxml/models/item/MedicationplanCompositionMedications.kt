/*
 * Bundles a composition with its medications, where each entry is an Either so one failed
 * medication keeps its EgaError without dropping the others.
 */
package com.ibm.ega.medicationplanxml.models.item

import arrow.core.Either
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.medication.models.medication.item.Composition
import com.ibm.ega.android.medication.models.medication.item.MedicationForMedicationPlan

data class MedicationplanCompositionMedications(
    val composition: Composition,
    val medications: List<Either<EgaError, MedicationForMedicationPlan>>
)
