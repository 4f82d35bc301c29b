/*
 * Defines the transfer form of a Gdt profile, holding a client id marked for encryption.
 */
package com.ibm.ega.android.gdt.models.dto

import com.ibm.ega.android.communication.encryption.Base64Value
import com.ibm.ega.android.communication.models.dto.IdentifierDTOProvider
import com.ibm.ega.android.communication.models.dto.MetaInformationDTOProvider
import com.ibm.ega.android.communication.models.dto.RevisionDTOProvider
import com.ibm.ega.android.communication.models.meta.MetaDTO
import com.ibm.ega.encryption.annotations.Encrypted

/**
 * Every field is nullable, so partial data still builds; the three provider interfaces let shared
 * code read id, revision and metadata without knowing this type.
 */
data class GdtProfileDTO(
    override val id: String?,
    override val revision: String?,
    @Encrypted
    val clientId: Base64Value?,
    override val metaInformation: MetaDTO?
) : MetaInformationDTOProvider, IdentifierDTOProvider, RevisionDTOProvider
