/*
 * Holds one claim line item as a data class. Every field is nullable, and all fields except
 * sequence carry the Encrypted annotation, with the date held as a Base64Value.
 */
package com.ibm.ega.android.communication.models.dto

import com.ibm.ega.android.communication.encryption.Base64Value
import com.ibm.ega.android.communication.models.dto.codeable.CodeableConceptDTO
import com.ibm.ega.android.communication.models.dto.quantity.QuantityDTO
import com.ibm.ega.encryption.annotations.Encrypted

/**
 * Only bodySite has a default, so callers must pass the other seven arguments, null included.
 */
data class ItemDTO(
    val sequence: Int?,
    @Encrypted
    val detail: List<DetailDTO>?,
    @Encrypted
    val net: MoneyDTO?,
    @Encrypted
    val service: CodeableConceptDTO?,
    @Encrypted
    val serviceDate: Base64Value?,
    @Encrypted
    val quantity: QuantityDTO?,
    @Encrypted
    val encounter: List<ReferenceDTO>?,
    @Encrypted
    val bodySite: CodeableConceptDTO? = null
)
