/*
 * Describes a document's origin as codings plus display text, with a shared practitioner coding
 * and an emptiness check.
 */
package com.ibm.ega.document.models.document

import com.ibm.ega.android.communication.models.items.Coding

data class DocumentSource(
        val coding: List<Coding>,
        val text: String
) {
    companion object {
        internal val PRACTITIONER_CODING = Coding(
                "http://fhir.ibmega.net/CodeSystem/ega-practitionertypes-de",
                "arzt", null, "Arzt"
        )

        private val NONE = DocumentSource(
                emptyList(),
                ""
        )
    }

    fun isEmpty(): Boolean {
        // Uses data class equality, so this is true only for an empty coding list with empty text.
        return this == NONE
    }
}
