/*
 * Holds one observation as a data class whose fields are all nullable with null defaults, so any
 * subset can be built; scalar values are typed as Base64Value.
 */
package com.ibm.ega.android.communication.models.dto

import com.ibm.ega.android.communication.encryption.Base64Value
import com.ibm.ega.android.communication.models.dto.codeable.CodeableConceptDTO
import com.ibm.ega.android.communication.models.dto.quantity.QuantityDTO
import com.ibm.ega.encryption.annotations.Encrypted

/**
 * resourceType, id, component and extension lack the Encrypted annotation; nothing here limits how
 * many of the four value fields are set at once.
 */
data class ObservationDTO(
    override val resourceType: String? = null,
    override val id: String? = null,
    @Encrypted val status: Base64Value? = null,
    @Encrypted val effectiveDateTime: Base64Value? = null,
    @Encrypted val subject: ReferenceDTO? = null,
    @Encrypted val code: CodeableConceptDTO? = null,
    @Encrypted val category: List<CodeableConceptDTO>? = null,
    @Encrypted val valueCodeableConcept: CodeableConceptDTO? = null,
    @Encrypted val valueString: Base64Value? = null,
    @Encrypted val valueBoolean: Base64Value? = null,
    @Encrypted val valueQuantity: QuantityDTO? = null,
    val component: List<ComponentDTO>? = null,
    val extension: List<ExtensionDTO>? = null
) : IdentifierDTOProvider, FhirResourceDTO
