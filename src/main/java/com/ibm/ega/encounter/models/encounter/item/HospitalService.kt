/*
 * Wraps a CodeableConcept, forwarding all its interface members to the wrapped instance.
 */
package com.ibm.ega.encounter.models.encounter.item

import com.ibm.ega.android.communication.models.items.CodeableConcept

data class HospitalService(
    private val codeableConcept: CodeableConcept
) : CodeableConcept by codeableConcept
