/*
 * Holds a patient record whose identifier, birthDate, gender, name and extension are marked
 * @Encrypted, while id and resourceType stay unmarked to meet the IdentifierDTOProvider and
 * FhirResourceDTO contracts.
 */
package com.ibm.ega.android.communication.models.dto

import com.ibm.ega.android.communication.encryption.Base64Value
import com.ibm.ega.encryption.annotations.Encrypted

/**
 * Every property defaults to null, so PatientDTO() with no arguments is valid.
 */
data class PatientDTO(
    override val id: String? = null,
    override val resourceType: String? = null,
    @Encrypted
    val identifier: List<IdentifierDTO>? = null,
    @Encrypted
    val birthDate: Base64Value? = null,
    @Encrypted
    val gender: Base64Value? = null,
    @Encrypted
    val name: List<HumanNameDTO>? = null,
    @Encrypted
    val extension: List<ExtensionDTO>? = null
) : IdentifierDTOProvider, FhirResourceDTO
