/*
 * Describes a hospital claim as a plain data holder. The id, revision and meta fields satisfy the
 * three provider interfaces. The type, billing period, items, total and organization are each
 * annotated for encryption. Every property is nullable.
 */
package com.ibm.ega.android.claim.models.dto

import com.ibm.ega.android.communication.models.dto.IdentifierDTOProvider
import com.ibm.ega.android.communication.models.dto.ItemDTO
import com.ibm.ega.android.communication.models.dto.MetaInformationDTOProvider
import com.ibm.ega.android.communication.models.dto.MoneyDTO
import com.ibm.ega.android.communication.models.dto.OrganizationDTO
import com.ibm.ega.android.communication.models.dto.PeriodDTO
import com.ibm.ega.android.communication.models.dto.RevisionDTOProvider
import com.ibm.ega.android.communication.models.dto.codeable.CodeableConceptDTO
import com.ibm.ega.android.communication.models.meta.MetaDTO
import com.ibm.ega.encryption.annotations.Encrypted

/**
 * Only id, revision and metaInformation override interface members. The other five are plain
 * constructor values with no defaults, so every argument must be passed, even when it is null.
 */
data class HospitalClaimDTO(
    override val id: String?,
    override val revision: String?,
    override val metaInformation: MetaDTO?,
    @Encrypted
    val type: CodeableConceptDTO?,
    @Encrypted
    val billablePeriod: PeriodDTO?,
    @Encrypted
    val item: List<ItemDTO>?,
    @Encrypted
    val total: MoneyDTO?,
    @Encrypted
    val organization: OrganizationDTO?
) : MetaInformationDTOProvider, IdentifierDTOProvider, RevisionDTOProvider
