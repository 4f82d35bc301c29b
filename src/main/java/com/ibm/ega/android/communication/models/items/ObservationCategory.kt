/*
 * Wraps a CodeableConcept and hands its whole interface to that instance, adding only constants
 * for the vital-signs category.
 */
package com.ibm.ega.android.communication.models.items

/**
 * [CodeableConcept] for Observation data model.
 */
data class ObservationCategory(private val codeableConcept: CodeableConcept) : CodeableConcept by codeableConcept {

    /**
     * Static constants
     */
    companion object {
        /**
         * System, code, display and German text that together mark a category as vital signs.
         */
        const val SYSTEM_OBSERVATION_CATEGORY = "http://hl7.org/fhir/observation-category"
        const val CODE_OBSERVATION_CATEGORY_VITAL_SIGNS = "vital-signs"
        const val DISPLAY_OBSERVATION_CATEGORY_VITAL_SIGNS = "Vital Signs"
        const val TEXT_OBSERVATION_CATEGORY_VITAL_SIGNS = "Vitalwerte"
    }
}
