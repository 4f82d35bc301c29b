package com.ibm.ega.android.claim.models.items

import com.ibm.ega.android.communication.models.items.CodeableConcept

/**
 * Diagnosis code
 */
data class Diagnosis(
    private val codeableConcept: CodeableConcept,
    /**
     * Sequence number.
     */
    val sequence: Int?) : CodeableConcept by codeableConcept {}
