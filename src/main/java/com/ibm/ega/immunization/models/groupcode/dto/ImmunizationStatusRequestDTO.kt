package com.ibm.ega.immunization.models.groupcode.dto

/**
 * Request body for an immunization status query; administrations default to an empty list.
 */
data class ImmunizationStatusRequestDTO(
    val vaccinationAdministrations: List<VaccinationAdministrationDTO>? = emptyList(),
    val birthDate: String?,
    val gender: String?
)
