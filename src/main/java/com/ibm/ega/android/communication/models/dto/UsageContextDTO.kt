/*
 * Holds a nullable coding plus three nullable value forms, with each field tagged Encrypted.
 */
package com.ibm.ega.android.communication.models.dto

import com.ibm.ega.android.communication.models.dto.codeable.CodeableConceptDTO
import com.ibm.ega.android.communication.models.dto.coding.CodingDTO
import com.ibm.ega.android.communication.models.dto.quantity.QuantityDTO
import com.ibm.ega.encryption.annotations.Encrypted

/**
 * The field: use-site target places Encrypted on the backing fields rather than on getters or
 * constructor parameters.
 */
data class UsageContextDTO(
    @field:Encrypted val code: CodingDTO?,
    @field:Encrypted val valueRange: RangeDTO?,
    @field:Encrypted val valueCodeableConcept: CodeableConceptDTO?,
    @field:Encrypted val valueQuantity: QuantityDTO?
)
