/*
 * Gives body-site codes their own type over a CodeableConcept and forwards every member to the
 * wrapped concept.
 */
package com.ibm.ega.android.communication.models.items.condition

import com.ibm.ega.android.communication.models.items.CodeableConcept

/**
 * Equality and hashing depend only on the wrapped concept.
 */
data class ConditionBodySite(private val codeableConcept: CodeableConcept) :
    CodeableConcept by codeableConcept {
    companion object {
        const val CONDITION_BODY_CODING_SYSTEM =
            "http://fhir.de/CodeSystem/kbv/s-icd-seitenlokalisation"
    }

}
