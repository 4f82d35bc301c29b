/*
 * Wraps a CodeableConcept and forwards coding, text and isEmpty to it, so a group code reads
 * exactly as the concept it holds.
 */
package com.ibm.ega.immunization.models.groupcode.item

import com.ibm.ega.android.communication.models.items.CodeableConcept
import com.ibm.ega.android.communication.models.items.Coding

data class ImmunizationGroupCode(private val codeableConcept: CodeableConcept) : CodeableConcept {
    override val coding: List<Coding>
        get() = codeableConcept.coding
    override val text: String
        get() = codeableConcept.text

    override fun isEmpty(): Boolean {
        return codeableConcept.isEmpty()
    }
}
