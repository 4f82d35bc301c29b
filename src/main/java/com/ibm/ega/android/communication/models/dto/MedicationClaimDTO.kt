/*
 * Holds a medication claim whose item list nests ItemDTO entries. The prescription, item and total
 * fields carry the Encrypted annotation, while type and the overriding id, revision and
 * metaInformation do not.
 */
package com.ibm.ega.android.communication.models.dto

import com.ibm.ega.android.communication.models.dto.codeable.CodeableConceptDTO
import com.ibm.ega.android.communication.models.meta.MetaDTO
import com.ibm.ega.encryption.annotations.Encrypted

/**
 * No parameter has a default, so each one must be passed, null included.
 */
data class MedicationClaimDTO(
    @Encrypted
    val prescription: ReferenceDTO?,
    val type: CodeableConceptDTO?,
    @Encrypted
    val item: List<ItemDTO>?,
    @Encrypted
    val total: MoneyDTO?,
    override val id: String?,
    override val revision: String?,
    override val metaInformation: MetaDTO?
) : MetaInformationDTOProvider, RevisionDTOProvider, IdentifierDTOProvider
