/*
 * Holds the same four nullable usage-context fields as UsageContextDTO, with no Encrypted tags.
 */
package com.ibm.ega.android.communication.models.dto

import com.ibm.ega.android.communication.models.dto.codeable.CodeableConceptDTOPlain
import com.ibm.ega.android.communication.models.dto.coding.CodingDTOPlain
import com.ibm.ega.android.communication.models.dto.quantity.QuantityDTOPlain

/**
 * Not a data class, so equals and hashCode fall back to object identity.
 */
class UsageContextDTOPlain(
    val code: CodingDTOPlain?,
    val valueRange: RangeDTOPlain?,
    val valueCodeableConcept: CodeableConceptDTOPlain?,
    val valueQuantity: QuantityDTOPlain?
)
