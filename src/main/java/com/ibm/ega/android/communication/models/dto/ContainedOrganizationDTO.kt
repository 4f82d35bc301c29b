/*
 * Describes an organization as a FHIR resource DTO; every field defaults to null, so any subset
 * can be built, and all fields except id are marked @Encrypted.
 */
package com.ibm.ega.android.communication.models.dto

import com.ibm.ega.android.communication.encryption.Base64Value
import com.ibm.ega.android.communication.models.FhirResourceType
import com.ibm.ega.android.communication.models.dto.codeable.CodeableConceptDTO
import com.ibm.ega.encryption.annotations.Encrypted

data class ContainedOrganizationDTO(
    override val id: String? = null,
    @Encrypted val name: Base64Value? = null,
    @Encrypted val type: List<CodeableConceptDTO>? = null,
    @Encrypted val address: List<AddressDTO>? = null,
    @Encrypted val identifier: List<IdentifierDTO>? = null,
    @Encrypted val telecom: List<ContactPointDTO>? = null
) : IdentifierDTOProvider, FhirResourceDTO {
    /**
     * Declared in the body rather than the constructor, so it is fixed to the organization type
     * and left out of equals, hashCode, copy and toString.
     */
    override val resourceType: String = FhirResourceType.ORGANIZATION.resourceType
}
