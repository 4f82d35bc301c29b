/*
 * Models a composition as a transfer object. The content properties carry the @Encrypted marker,
 * with single text values held as Base64Value and nested parts as other DTO types. The id,
 * revision and meta information stay unmarked and fulfil the identifier, revision and meta
 * provider contracts.
 */
package com.ibm.ega.android.medication.models.medication.dto

import com.ibm.ega.android.communication.encryption.Base64Value
import com.ibm.ega.android.communication.models.dto.ExtensionDTO
import com.ibm.ega.android.communication.models.dto.FhirResourceDTO
import com.ibm.ega.android.communication.models.dto.IdentifierDTO
import com.ibm.ega.android.communication.models.dto.IdentifierDTOProvider
import com.ibm.ega.android.communication.models.dto.MetaInformationDTOProvider
import com.ibm.ega.android.communication.models.dto.ReferenceDTO
import com.ibm.ega.android.communication.models.dto.RevisionDTOProvider
import com.ibm.ega.android.communication.models.dto.codeable.CodeableConceptDTO
import com.ibm.ega.android.communication.models.meta.MetaDTO
import com.ibm.ega.encryption.annotations.Encrypted

data class CompositionDTO(
        @Encrypted val section: List<SectionDTO>?,
        @Encrypted val contained: List<FhirResourceDTO>?,
        @Encrypted val identifier: IdentifierDTO?,
        @Encrypted val status: Base64Value?,
        @Encrypted val type: CodeableConceptDTO?,
        @Encrypted val language: Base64Value?,
        @Encrypted val extension: List<ExtensionDTO>?,
        @Encrypted val subject: ReferenceDTO?,
        @Encrypted val date: Base64Value?,
        @Encrypted val author: List<ReferenceDTO>?,
        @Encrypted val custodian: ReferenceDTO?,
        @Encrypted val title: Base64Value?,
        override val id: String?,
        override val revision: String?,
        override val metaInformation: MetaDTO?
) : IdentifierDTOProvider, RevisionDTOProvider, MetaInformationDTOProvider
