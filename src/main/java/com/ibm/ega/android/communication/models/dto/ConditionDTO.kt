/*
 * Holds a FHIR Condition record as a data class. Id and metadata satisfy the provider interfaces,
 * and every clinical field carries the Encrypted annotation, with both status values held as
 * Base64Value.
 */
package com.ibm.ega.android.communication.models.dto

import com.ibm.ega.android.communication.encryption.Base64Value
import com.ibm.ega.android.communication.models.FhirResourceType
import com.ibm.ega.android.communication.models.dto.codeable.CodeableConceptDTO
import com.ibm.ega.android.communication.models.meta.MetaDTO
import com.ibm.ega.encryption.annotations.Encrypted

data class ConditionDTO(
    override val id: String? = null,
    @Encrypted val contained: List<FhirResourceDTO>? = null,
    @Encrypted val extension: List<ExtensionDTO>? = null,
    @Encrypted val category: List<CodeableConceptDTO>? = null,
    @Encrypted val subject: ReferenceDTO? = null,
    @Encrypted val code: CodeableConceptDTO? = null,
    @Encrypted val verificationStatus: Base64Value? = null,
    @Encrypted val clinicalStatus: Base64Value? = null,
    @Encrypted val bodySite: List<CodeableConceptDTO>? = null,
    @Encrypted val onsetPeriod: PeriodDTO? = null,
    @Encrypted val evidence: List<EvidenceDTO>? = null,
    @Encrypted val asserter: ReferenceDTO? = null,
    override val metaInformation: MetaDTO?
) : MetaInformationDTOProvider, IdentifierDTOProvider, FhirResourceDTO {
    /**
     * Declared in the body, so it is fixed to the condition type and left out of equals, hashCode,
     * copy and toString.
     */
    override val resourceType: String = FhirResourceType.CONDITION.resourceType
}
