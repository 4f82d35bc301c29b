package com.ibm.ega.android.communication.models.items

/**
 * Timing
 *
 * @param repeat when repeats occur
 * @param code structured timing information for the repeat
 */
data class Timing(
    val repeat: Repeat? = null,
    val code: CodeableConcept? = null
)
