/*
 * Holds an explanation's coded reasons as one nullable list carrying the Encrypted annotation.
 */
package com.ibm.ega.immunization.models.immunization.dto

import com.ibm.ega.android.communication.models.dto.codeable.CodeableConceptDTO
import com.ibm.ega.encryption.annotations.Encrypted

data class ExplanationDTO(
    @Encrypted
    val reason: List<CodeableConceptDTO>?
)
