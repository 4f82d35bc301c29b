/*
 * Gives a condition's code its own type and forwards every CodeableConcept member to the wrapped
 * concept. It also keeps three coding system URIs as compile-time constants.
 */
package com.ibm.ega.android.communication.models.items.condition

import com.ibm.ega.android.communication.models.items.CodeableConcept

data class ConditionContractCode(private val codeableConcept: CodeableConcept) :
    CodeableConcept by codeableConcept {
    companion object {
        const val CODING_SYSTEM_SICK_LEAVE = "http://ncimeta.nci.nih.gov"
        const val CODING_PRACTITIONER_QUALIFICATION =
            "http://fhir.de/CodeSystem/kbv/s-bar2-arztnrfachgruppe"
        const val CODING_SYSTEM_DIAGNOSIS =
            "http://fhir.de/CodeSystem/dimdi/icd-10-gm"
    }
}
