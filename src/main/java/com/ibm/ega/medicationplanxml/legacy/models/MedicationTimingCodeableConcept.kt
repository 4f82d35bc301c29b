/*
 * Wraps another CodeableConcept and hands its coding, text and emptiness check straight to it, so
 * it adds no data of its own. The companion holds German time-of-day labels with matching codes.
 */
package com.ibm.ega.medicationplanxml.legacy.models

import com.ibm.ega.android.communication.models.items.CodeableConcept
import com.ibm.ega.android.communication.models.items.Coding

data class MedicationTimingCodeableConcept(val codeableConcept: CodeableConcept) : CodeableConcept {
    override val coding: List<Coding> get() = codeableConcept.coding

    override val text: String get() = codeableConcept.text

    override fun isEmpty(): Boolean {
        return codeableConcept.isEmpty()
    }

    companion object {
        /**
         * Each time of day has a text constant and a code constant with the same prefix. A single
         * coding-system constant follows the four pairs.
         */
        const val DOSAGE_MORNING_TEXT = "Morgens"
        const val DOSAGE_MORNING_CODE_CODING = "CM"
        const val DOSAGE_NOON_TEXT = "Mittags"
        const val DOSAGE_NOON_CODE_CODING = "CD"
        const val DOSAGE_EVENING_TEXT = "Abends"
        const val DOSAGE_EVENING_CODE_CODING = "CV"
        const val DOSAGE_NIGHT_TEXT = "zur Nacht"
        const val DOSAGE_NIGHT_CODE_CODING = "HS"
        const val SYSTEM_CODING = "http://hl7.org/fhir/v3/TimingEvent/"
    }
}
