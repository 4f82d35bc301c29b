/*
 * Describes a document's kind as codings plus display text, with a shared medical-report coding
 * and an emptiness check.
 */
package com.ibm.ega.document.models.document

import com.ibm.ega.android.communication.models.items.Coding

data class DocumentType(
        val coding: List<Coding>,
        val text: String
) {
    companion object {
        internal val MEDICAL_REPORT_CODING = Coding(
                "http://fhir.ibmega.net/CodeSystem/ega-documenttypes-de",
                "arztbrief", null, "Arztbrief"
        )

        private val NONE = DocumentType(
                emptyList(),
                ""
        )
    }

    fun isEmpty(): Boolean {
        // Uses data class equality, so this is true only for an empty coding list with empty text.
        return this == NONE
    }
}
