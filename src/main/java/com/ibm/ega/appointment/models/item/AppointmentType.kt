package com.ibm.ega.appointment.models.item

import com.ibm.ega.android.communication.models.items.CodeableConcept
import com.ibm.ega.android.communication.models.items.Coding

/**
 * Model of appointment type
 *
 * @param coding list of Codings for the concept
 * @param text concept text
 */
data class AppointmentType(override val coding: List<Coding>, override val text: String) :
    CodeableConcept {

    /**
     * Equality is structural, so this is empty only when there are no codings and the text is
     * empty. Any coding or any text makes it non-empty.
     */
    override fun isEmpty(): Boolean = this == empty

    companion object {
        val empty = AppointmentType(emptyList(), "")

        /**
         * Coding system and code of a checkup appointment
         */
        const val CHECKUP_CODING_SYSTEM = "http://hl7.org/fhir/v2/0276"
        /**
         * A checkup needs both this code and the system above.
         */
        const val CHECKUP_CODING_CODE = "CHECKUP"
    }
}
