/*
 * Holds one organization as a data class of nullable, null-defaulting fields; id, metaInformation
 * and revision override the three provider interfaces.
 */
package com.ibm.ega.android.communication.models.dto

import com.ibm.ega.android.communication.encryption.Base64Value
import com.ibm.ega.android.communication.models.dto.codeable.CodeableConceptDTO
import com.ibm.ega.android.communication.models.meta.MetaDTO
import com.ibm.ega.encryption.annotations.Encrypted

/**
 * Only those three lack the Encrypted annotation; type, address, identifier and telecom are lists,
 * so each may hold several entries.
 */
data class OrganizationDTO(
    override val id: String? = null,
    override val metaInformation: MetaDTO? = null,
    override val revision: String? = null,
    @Encrypted val name: Base64Value? = null,
    @Encrypted val type: List<CodeableConceptDTO>? = null,
    @Encrypted val address: List<AddressDTO>? = null,
    @Encrypted val identifier: List<IdentifierDTO>? = null,
    @Encrypted val telecom: List<ContactPointDTO>? = null
) : IdentifierDTOProvider, MetaInformationDTOProvider, RevisionDTOProvider
