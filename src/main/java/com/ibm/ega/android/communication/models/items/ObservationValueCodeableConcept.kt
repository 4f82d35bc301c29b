/*
 * Wraps a CodeableConcept and delegates every interface member to it; the companion holds only the
 * pregnancy text and system constants.
 */
package com.ibm.ega.android.communication.models.items

data class ObservationValueCodeableConcept(private val codeableConcept: CodeableConcept) :
    CodeableConcept by codeableConcept {

    companion object {
        // observationValue:pregnancy
        const val TEXT_OBSERVATION_PREGNANCY = "Patient ist schwanger"
        const val SYSTEM_OBSERVATION_PREGNANCY = "http://fhir.de/CodeSystem/divi/codesystem-46"
    }
}
