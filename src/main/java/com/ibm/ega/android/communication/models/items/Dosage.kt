/*
 * Holds an optional dosage timing, dose quantity, patient instruction and free text.
 */
package com.ibm.ega.android.communication.models.items

data class Dosage(
    val timing: Timing? = null,
    val doseQuantity: Quantity? = null,
    val patientInstruction: String? = null,
    val text: String? = null
)
