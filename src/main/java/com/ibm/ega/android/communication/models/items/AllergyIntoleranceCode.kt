/*
 * Wraps a CodeableConcept and delegates coding and text to it, and adds constant system, code and
 * display values for allergy-intolerance codings.
 */
package com.ibm.ega.android.communication.models.items

data class AllergyIntoleranceCode(private val codeableConcept: CodeableConcept) :
    CodeableConcept by codeableConcept {

    companion object {
        const val SYSTEM_ALLERGY_INTOLERANCE = "http://ncimeta.nci.nih.gov"
        const val CODE_ALLERGY_INTOLERANCE = "C0348080"
        const val DISPLAY_ALLERGY_INTOLERANCE = "Krankheiten oder Zustände"
    }
}
