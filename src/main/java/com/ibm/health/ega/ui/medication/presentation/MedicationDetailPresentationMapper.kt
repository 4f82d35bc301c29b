/*
 * Converts a medication item and its medical cases into the flat detail view model. Nested values
 * are read through safe calls. The title and subtitle fall back to empty strings, the source falls
 * back to the unknown string resource, and the up-arrow flag falls back to false. The remaining
 * optional texts stay null.
 */
package com.ibm.health.ega.ui.medication.presentation

import com.ibm.ega.android.medication.models.medication.item.MedicationItem
import com.ibm.ega.medicalcase.models.item.MedicalCase
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.common.util.source
import com.ibm.health.ega.ui.common.util.isUpArrow
import com.ibm.health.ui.MedicalCaseEntryPresentation
import com.ibm.health.ui.util.toStandardDateString

class MedicationDetailPresentationMapper {

    fun toPresentation(medication: MedicationItem, medicalCases: List<MedicalCase>): MedicationDetailPresentation {
        // isPrescriptionOnly is true only when isOverTheCounter is exactly false; an unknown
        // (null) value gives false.
        return MedicationDetailPresentation(
                sourceIsUpArrow = medication.meta?.author?.isUpArrow ?: false,
                title = medication.tradeName ?: "",
                subtitle = medication.prescriber?.name?.text ?: "",
                sourceResId = medication.meta?.author?.source ?: R.string.ega_unknown,
                isPrescriptionOnly = medication.isOverTheCounter == false,
                manufacturer = medication.manufacturer,
                dosageForm = medication.form?.text,
                ingredients = medication.ingredients.text,
                pzn = medication.pzn,
                packageSize = medication.packageSize?.text,
                quantity = medication.quantity?.text,
                pharmacy = medication.pharmacy?.name,
                note = medication.note,
                whenHandedOver = medication.whenHandedOver?.toStandardDateString(),
                medicalCases = mapMedicalCases(medicalCases)
        )
    }

    /**
     * Keeps the input order and drops cases whose name is null. For example, three cases with one
     * unnamed produce two entries, each pairing the case identifier with its name.
     */
    private fun mapMedicalCases(medicalCases: List<MedicalCase>) : List<MedicalCaseEntryPresentation> {
        return medicalCases
                .mapNotNull { medicalCase ->
                    medicalCase.name?.let { name ->
                        MedicalCaseEntryPresentation(
                                medicalCase.identifier,
                                name
                        )
                    }
                }
    }
}
