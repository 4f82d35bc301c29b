/*
 * Pairs an item's coded concept with its amount as a QuantityDTO; both fields are nullable and
 * marked @Encrypted.
 */
package com.ibm.ega.android.medication.models.medication.dto

import com.ibm.ega.android.communication.models.dto.codeable.CodeableConceptDTO
import com.ibm.ega.android.communication.models.dto.quantity.QuantityDTO
import com.ibm.ega.encryption.annotations.Encrypted

data class ContentDTO(
        @Encrypted val itemCodeableConcept: CodeableConceptDTO?,
        @Encrypted val amount: QuantityDTO?
)
