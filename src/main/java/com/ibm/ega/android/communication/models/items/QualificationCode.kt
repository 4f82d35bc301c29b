/*
 * Wraps an optional coded qualification and holds the value-set URI constants used for
 * practitioner qualifications.
 */
package com.ibm.ega.android.communication.models.items

data class QualificationCode(val code: CodeableConcept?) {
    companion object {
        const val SYSTEM_QUALIFICATION = "http://fhir.de/ValueSet/kbv/s-bar2-arztnrfachgruppe"
        const val CODE_QUALIFICATION_INVALID = "http://fhir.de/ValueSet/kbv/s-bar2-arztnrfachgruppe"
    }
}
