package com.ibm.ega.appointment.models.item

import com.ibm.ega.android.communication.models.items.CodeableConcept
import com.ibm.ega.android.communication.models.items.Coding

/**
 * Model of appointment specialty
 *
 * @param coding list of codings for the concept
 * @param text concept text
 */
data class Specialty(override val coding: List<Coding>, override val text: String) :
    CodeableConcept {

    /**
     * Equality is structural, so this is empty only with no codings and empty text.
     */
    override fun isEmpty(): Boolean = this == empty

    companion object {
        val empty = Specialty(emptyList(), "")
    }
}
