/*
 * Wraps a CodeableConcept in a distinct section type, delegating every CodeableConcept member to
 * the wrapped value, so a section code reads like any other concept. The companion keeps the
 * system, code, display and text values for four kinds of section. It combines them into prebuilt
 * instances for only two kinds: medication and free text.
 */
package com.ibm.ega.android.medication.models.medication.item

import com.ibm.ega.android.communication.models.items.CodeableConcept
import com.ibm.ega.android.communication.models.items.CodeableConceptItem
import com.ibm.ega.android.communication.models.items.Coding

/**
 * @constructor Creates a section codeable concept.
 * @param codeableConcept The underlying codeableConcept.
 */
data class SectionCodeableConcept(private val codeableConcept: CodeableConcept) :
    CodeableConcept by codeableConcept {

    /**
     * Constants are grouped by field rather than by section, so each section's four values share a
     * suffix (VITAL, ALLERGY, MEDICATION, FREE_TEXT) across the groups.
     */
    companion object {
        /**
         * Medication plan section codeable concept.
         */
        // System
        const val SYSTEM_SECTION_CODEABLE_CONCEPT_VITAL = "http://loinc.org"
        /**
         * All four sections share one system value, so only the code tells the sections apart.
         */
        const val SYSTEM_SECTION_CODEABLE_CONCEPT_ALLERGY = "http://loinc.org"
        const val SYSTEM_SECTION_CODEABLE_CONCEPT_MEDICATION = "http://loinc.org"
        const val SYSTEM_SECTION_CODEABLE_CONCEPT_FREE_TEXT = "http://loinc.org"
        // Code
        const val CODE_SECTION_CODEABLE_CONCEPT_VITAL = "75310-3"
        /**
         * Each code is paired with the system of the same suffix in a Coding.
         */
        const val CODE_SECTION_CODEABLE_CONCEPT_ALLERGY = "48765-2"
        const val CODE_SECTION_CODEABLE_CONCEPT_MEDICATION = "19009-0"
        const val CODE_SECTION_CODEABLE_CONCEPT_FREE_TEXT = "69730-0"
        // Display
        const val DISPLAY_SECTION_CODEABLE_CONCEPT_VITAL = "Health concerns"
        const val DISPLAY_SECTION_CODEABLE_CONCEPT_ALLERGY = "Allergies &or adverse reactions "
        const val DISPLAY_SECTION_CODEABLE_CONCEPT_MEDICATION = ""
        const val DISPLAY_SECTION_CODEABLE_CONCEPT_FREE_TEXT = "Instructions"
        // Text
        const val TEXT_SECTION_CODEABLE_CONCEPT_VITAL = "GesundheitsBelange"
        /**
         * The text values become the text field of the wrapped concept, alongside the coding list.
         */
        const val TEXT_SECTION_CODEABLE_CONCEPT_ALLERGY = "AllergienSection"
        const val TEXT_SECTION_CODEABLE_CONCEPT_MEDICATION = "MedikationsplanSection"
        const val TEXT_SECTION_CODEABLE_CONCEPT_FREE_TEXT = "HinweiseSection"
        /**
         * Built as one CodeableConceptItem holding a single Coding (system, code, display) plus
         * text. A prebuilt wrapper gives callers one shared instance rather than reassembling the
         * constants.
         */
        val SECTION_CODEABLE_CONCEPT_MEDICATION = SectionCodeableConcept(
            CodeableConceptItem(
                coding = listOf(
                    Coding(
                        SYSTEM_SECTION_CODEABLE_CONCEPT_MEDICATION,
                        CODE_SECTION_CODEABLE_CONCEPT_MEDICATION,
                        display = DISPLAY_SECTION_CODEABLE_CONCEPT_MEDICATION
                    )
                ),
                text = TEXT_SECTION_CODEABLE_CONCEPT_MEDICATION
            )
        )
        /**
         * Free text section codeable concept.
         */
        val SECTION_CODEABLE_CONCEPT_FREE_TEXT = SectionCodeableConcept(
            CodeableConceptItem(
                coding = listOf(
                    Coding(
                        SYSTEM_SECTION_CODEABLE_CONCEPT_FREE_TEXT,
                        CODE_SECTION_CODEABLE_CONCEPT_FREE_TEXT,
                        display = DISPLAY_SECTION_CODEABLE_CONCEPT_FREE_TEXT
                    )
                ),
                text = TEXT_SECTION_CODEABLE_CONCEPT_FREE_TEXT
            )
        )
    }
}
