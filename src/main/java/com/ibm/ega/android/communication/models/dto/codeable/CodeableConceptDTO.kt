/*
 * Pairs an optional coding list with optional text held as a Base64Value, with both fields tagged
 * Encrypted.
 */
package com.ibm.ega.android.communication.models.dto.codeable

import com.ibm.ega.android.communication.encryption.Base64Value
import com.ibm.ega.android.communication.models.dto.coding.CodingDTO
import com.ibm.ega.encryption.annotations.Encrypted

data class CodeableConceptDTO(
    @field:Encrypted val coding: List<CodingDTO>?,
    @field:Encrypted val text: Base64Value?
)
