package com.ibm.ega.android.communication.models.items

/**
 * Wraps a [CodeableConcept] used as the code of a [ListItem] and delegates to it.
 */
data class ListItemCodeableConcept(val codeableConcept: CodeableConcept) :
    CodeableConcept by codeableConcept {
    companion object {
        /**
         * FHIR CodeSystem URI for subheading codings, kept verbatim for exact matching.
         */
        const val SYSTEM_SUBHEADING_CODING = "http://fhir.de/CodeSystem/kbv/s-bmp-zwischenueberschrift"
    }
}
