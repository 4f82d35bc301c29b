/*
 * Category wraps a CodeableConcept and forwards all its members to it by delegation. The companion
 * object holds a checkup coding system and code.
 */
package com.ibm.ega.android.procedure.models.item

import com.ibm.ega.android.communication.models.items.CodeableConcept

data class Category(private val codeableConcept: CodeableConcept) : CodeableConcept by codeableConcept {

    companion object {
        const val CHECKUP_CODING_SYSTEM = "http://hl7.org/fhir/v2/0276"
        const val CHECKUP_CODING_CODE = "CHECKUP"
    }
}
