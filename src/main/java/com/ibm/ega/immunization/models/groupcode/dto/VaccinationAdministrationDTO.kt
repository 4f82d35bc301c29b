package com.ibm.ega.immunization.models.groupcode.dto

import com.ibm.ega.android.communication.models.dto.codeable.CodeableConceptDTOPlain

/**
 * One administered vaccination: its date string and plain codeable vaccine code, both nullable.
 */
data class VaccinationAdministrationDTO(
    val dateOfAdministration: String?,
    val vaccineCode: CodeableConceptDTOPlain?
)
