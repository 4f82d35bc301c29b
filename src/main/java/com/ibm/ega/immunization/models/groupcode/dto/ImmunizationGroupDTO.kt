/*
 * Immunization group data with all fields nullable; ImmunizationGroupConverter rejects a null
 * groupName.
 */
package com.ibm.ega.immunization.models.groupcode.dto

import com.ibm.ega.android.communication.models.dto.codeable.CodeableConceptDTOPlain

data class ImmunizationGroupDTO(
    val groupName: String?,
    val stiko: Boolean?,
    val codes: List<CodeableConceptDTOPlain>?
)
