/*
 * Describes one ingredient by coded concept, a RatioDTO amount and an isActive flag stored as
 * Base64Value; every field is nullable and marked @Encrypted.
 */
package com.ibm.ega.android.medication.models.medication.dto

import com.ibm.ega.android.communication.encryption.Base64Value
import com.ibm.ega.android.communication.models.dto.codeable.CodeableConceptDTO
import com.ibm.ega.encryption.annotations.Encrypted

data class IngredientDTO(
        @Encrypted val itemCodeableConcept: CodeableConceptDTO?,
        @Encrypted val amount: RatioDTO?,
        @Encrypted val isActive: Base64Value?
)
