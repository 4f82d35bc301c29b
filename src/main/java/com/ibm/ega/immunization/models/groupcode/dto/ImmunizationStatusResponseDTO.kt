package com.ibm.ega.immunization.models.groupcode.dto

import com.ibm.ega.android.communication.models.dto.codeable.CodeableConceptDTOPlain

/**
 * One immunization status entry: status text, vaccine code and due date, all nullable.
 */
data class ImmunizationStatusResponseDTO(
    val immunizationStatus: String?,
    val vaccineCode: CodeableConceptDTOPlain?,
    val dueDate: String?
)
