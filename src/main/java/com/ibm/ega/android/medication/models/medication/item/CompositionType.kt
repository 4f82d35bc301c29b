/*
 * Wraps a CodeableConcept and delegates its members to it, so a composition type can be used
 * wherever a CodeableConcept is expected.
 */
package com.ibm.ega.android.medication.models.medication.item

import com.ibm.ega.android.communication.models.items.CodeableConcept
import com.ibm.ega.android.communication.models.items.CodeableConceptItem
import com.ibm.ega.android.communication.models.items.Coding

data class CompositionType(
    val codeableConcept: CodeableConcept
) : CodeableConcept by codeableConcept {
    companion object {
        const val SYSTEM_MEDICATION_PLAN: String = "http://loinc.org"
        const val CODE_MEDICATION_PLAN: String = "77603-9"
        const val DISPLAY_MEDICATION_PLAN: String = "Medication treatment plan.extended"
        const val TEXT_MEDICATION_PLAN: String = "Medikationsplan"

        /**
         * Predefined type built from a single coding made of the constants above, with the third
         * Coding argument left null, plus the text label.
         */
        val MEDICATION_PLAN =
            CompositionType(
                CodeableConceptItem(
                    listOf(Coding(
                        SYSTEM_MEDICATION_PLAN,
                        CODE_MEDICATION_PLAN,
                        null,
                        DISPLAY_MEDICATION_PLAN
                    )),
                    TEXT_MEDICATION_PLAN
                ))
    }
}
