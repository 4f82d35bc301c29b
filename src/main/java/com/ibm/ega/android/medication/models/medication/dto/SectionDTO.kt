/*
 * Data class grouping a section's code, title and entry references, all nullable and each carrying
 * the Encrypted annotation.
 */
package com.ibm.ega.android.medication.models.medication.dto

import com.ibm.ega.android.communication.encryption.Base64Value
import com.ibm.ega.android.communication.models.dto.ReferenceDTO
import com.ibm.ega.android.communication.models.dto.codeable.CodeableConceptDTO
import com.ibm.ega.encryption.annotations.Encrypted

data class SectionDTO(
    @field:Encrypted val code: CodeableConceptDTO?,
    @field:Encrypted val title: Base64Value?,
    @field:Encrypted val entry: List<ReferenceDTO>?
)
