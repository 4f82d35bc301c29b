/*
 * Wraps a CodeableConcept and exposes its members unchanged through Kotlin interface delegation.
 * The companion object groups string constants by observation kind: weight, height, breastfeeding,
 * creatinine and a general condition text. Each group holds a code, an English display label, a
 * German text and a code system. Callers can use these constants to build or recognise the
 * matching concept.
 */
package com.ibm.ega.android.communication.models.items

/**
 * Kotlin's `by` delegation forwards every CodeableConcept member to the wrapped concept, so this
 * type adds no state; its data-class equality rests only on that concept.
 */
data class ObservationCode(private val codeableConcept: CodeableConcept) : CodeableConcept by codeableConcept {
    companion object {
        // observationCode:weight
        const val CODE_OBSERVATION_CODE_WEIGHT = "29463-7"
        const val DISPLAY_OBSERVATION_CODE_WEIGHT = "Body weight"
        const val TEXT_OBSERVATION_CODE_WEIGHT = "Körpergewicht"
        /**
         * Weight, height, breastfeeding and creatinine all use this same system value.
         */
        const val SYSTEM_OBSERVATION_CODE_WEIGHT = "http://loinc.org"

        // observationCode:height
        const val CODE_OBSERVATION_CODE_HEIGHT = "8302-2"
        const val DISPLAY_OBSERVATION_CODE_HEIGHT = "Body height"
        const val TEXT_OBSERVATION_CODE_HEIGHT = "Körpergröße"
        const val SYSTEM_OBSERVATION_CODE_HEIGHT = "http://loinc.org"

        // observationCode:breastfeed
        const val CODE_OBSERVATION_CODE_BREASTFEED = "63895-7"
        const val DISPLAY_OBSERVATION_CODE_BREASTFEED = "Breastfeeding status"
        const val TEXT_OBSERVATION_CODE_BREASTFEED = "Stillstatus"
        const val SYSTEM_OBSERVATION_CODE_BREASTFEED = "http://loinc.org"

        // observationCode:creatine
        const val CODE_OBSERVATION_CODE_CREATINE = "2160-0"
        const val DISPLAY_OBSERVATION_CODE_CREATINE = "Creatinine"
        const val TEXT_OBSERVATION_CODE_CREATINE = "Kreatinin"
        const val SYSTEM_OBSERVATION_CODE_CREATINE = "http://loinc.org"

        // observationCode:text
        const val CODE_OBSERVATION_CODE_TEXT = "C0348080"
        const val DISPLAY_OBSERVATION_CODE_TEXT = "Condition"
        const val TEXT_OBSERVATION_CODE_TEXT = "Krankheiten oder Zustände"
        /**
         * Only the condition text group uses a system that differs from the four groups above.
         */
        const val SYSTEM_OBSERVATION_CODE_TEXT = "http://ncimeta.nci.nih.gov"
    }
}
