/*
 * Holds one claim diagnosis as a sequence number and a coded concept annotated for encryption.
 */
package com.ibm.ega.android.claim.models.dto

import com.ibm.ega.android.communication.models.dto.codeable.CodeableConceptDTO
import com.ibm.ega.encryption.annotations.Encrypted

data class DiagnosisDTO(
    val sequence: Int?,
    @Encrypted
    val diagnosisCodeableConcept: CodeableConceptDTO?
)
