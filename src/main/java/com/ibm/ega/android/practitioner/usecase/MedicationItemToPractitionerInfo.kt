/*
 * Turns a medication item into practitioner info. The prescriber becomes the practitioner and
 * prescriptionOnBehalfOf becomes the organization, each wrapped as Right or left null, with
 * meta.sortDate falling back to creationDate as the date.
 */
package com.ibm.ega.android.practitioner.usecase

import arrow.core.right
import com.ibm.ega.android.medication.models.medication.item.MedicationItem
import io.reactivex.functions.Function

/**
 * Transform MedicationItem to PractitionerInfoSortDate
 */
object MedicationItemToPractitionerInfo :
    Function<MedicationItem, GeneratePractitionersUseCase.PractitionerInfoSortDate> {
    override fun apply(it: MedicationItem): GeneratePractitionersUseCase.PractitionerInfoSortDate =
        GeneratePractitionersUseCase.PractitionerInfoSortDate(
            it.prescriber?.right(),
            it.prescriptionOnBehalfOf?.right(),
            it.meta?.run { sortDate ?: creationDate }
        )
}
