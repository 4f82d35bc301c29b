/*
 * Holds a list resource as a data class that implements IdentifierDTOProvider and FhirResourceDTO.
 * The overriding id and resourceType fields stay unannotated, and every other field carries the
 * Encrypted annotation.
 */
package com.ibm.ega.android.communication.models.dto

import com.ibm.ega.android.communication.encryption.Base64Value
import com.ibm.ega.android.communication.models.dto.codeable.CodeableConceptDTO
import com.ibm.ega.encryption.annotations.Encrypted

/**
 * All nine parameters default to null, so ListDTO() builds an empty instance.
 */
data class ListDTO(
    override val id: String? = null,
    override val resourceType: String? = null,
    @Encrypted val title: Base64Value? = null,
    @Encrypted val extension: List<ExtensionDTO>? = null,
    @Encrypted val status: Base64Value? = null,
    @Encrypted val mode: Base64Value? = null,
    @Encrypted val code: CodeableConceptDTO? = null,
    @Encrypted val entry: List<EntryDTO>? = null,
    @Encrypted val extensionEntry: ExtensionEntryDTO? = null
) : IdentifierDTOProvider, FhirResourceDTO
