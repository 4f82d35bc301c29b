package com.ibm.ega.android.communication.models.items

/**
 * Reason code to provide a text rep of CodeableConcept.
 */
data class ReasonCode(
    val codeableConcept: CodeableConcept
) : CodeableConcept by codeableConcept
