package com.ibm.ega.medicalcase.models.dto

import com.ibm.ega.android.communication.encryption.Base64Value
import com.ibm.ega.android.communication.models.dto.IdentifierDTOProvider
import com.ibm.ega.android.communication.models.dto.MetaInformationDTOProvider
import com.ibm.ega.android.communication.models.dto.RevisionDTOProvider
import com.ibm.ega.android.communication.models.meta.MetaDTO
import com.ibm.ega.encryption.annotations.Encrypted

/**
 * Model to represent the medical cases on datastore side
 */
data class MedicalCaseDTO(
    override val id: String?,
    override val revision: String?,
    @Encrypted val name: Base64Value?,
    @Encrypted val note: Base64Value?,
    @Encrypted val color: Base64Value?,
    @Encrypted val image: Base64Value?,
    @Encrypted val insuranceProviderInfo: Base64Value?,
    val medicalCaseEntries: List<MedicalCaseEntryDTO>?,
    override val metaInformation: MetaDTO?
) : MetaInformationDTOProvider, IdentifierDTOProvider, RevisionDTOProvider
