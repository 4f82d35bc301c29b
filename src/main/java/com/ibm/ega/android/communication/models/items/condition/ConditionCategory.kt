/*
 * Gives condition categories their own type and forwards every CodeableConcept member to the
 * wrapped concept.
 */
package com.ibm.ega.android.communication.models.items.condition

import com.ibm.ega.android.communication.models.items.CodeableConcept

/**
 * The wrapped concept is the only property, so equality and hashing depend on it alone.
 */
data class ConditionCategory(private val codeableConcept: CodeableConcept) :
    CodeableConcept by codeableConcept {
    companion object {
        const val CONDITION_CATEGORY_CODING_SYSTEM =
            "http://hl7.org/fhir/condition-category"
    }

}
