package com.ibm.ega.medicalcase.models.dto

import com.ibm.ega.android.communication.encryption.Base64Value
import com.ibm.ega.android.communication.models.dto.IdentifierDTOProvider
import com.ibm.ega.android.communication.models.dto.MetaInformationDTOProvider
import com.ibm.ega.android.communication.models.dto.RevisionDTOProvider
import com.ibm.ega.android.communication.models.meta.MetaDTO
import com.ibm.ega.encryption.annotations.Encrypted
import com.ibm.ega.medicalcase.models.ObjectType

/**
 * Model to represent the medical case entry on datastore side
 */
data class MedicalCaseEntryDTO(
    override val id: String?,
    override val revision: String?,
    val objectId: String?,
    val objectType: ObjectType?,
    val objectAuthor: String?,
    @Encrypted val title: Base64Value?,
    @Encrypted val subtitle: Base64Value?,
    override val metaInformation: MetaDTO?
) : MetaInformationDTOProvider, IdentifierDTOProvider, RevisionDTOProvider
