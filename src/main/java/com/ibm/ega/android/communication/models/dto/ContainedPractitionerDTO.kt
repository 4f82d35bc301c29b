/*
 * Describes a practitioner as a FHIR resource DTO with null defaults; id stays plain while names,
 * qualifications, addresses, telecom and identifiers are marked @Encrypted.
 */
package com.ibm.ega.android.communication.models.dto

import com.ibm.ega.android.communication.models.FhirResourceType
import com.ibm.ega.encryption.annotations.Encrypted

data class ContainedPractitionerDTO(
    override val id: String? = null,
    @Encrypted val name: List<HumanNameDTO>? = null,
    @Encrypted val qualification: List<QualificationCodeDTO>? = null,
    @Encrypted val address: List<AddressDTO>? = null,
    @Encrypted val telecom: List<ContactPointDTO>? = null,
    @Encrypted val identifier: List<IdentifierDTO>? = null
) : IdentifierDTOProvider, FhirResourceDTO {
    /**
     * As a body property it is always the practitioner type and is ignored by equals, hashCode,
     * copy and toString.
     */
    override val resourceType: String = FhirResourceType.PRACTITIONER.resourceType
}
