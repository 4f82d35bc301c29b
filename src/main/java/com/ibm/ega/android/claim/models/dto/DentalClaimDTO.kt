/*
 * Describes a dental claim as a data carrier in which every field is nullable. Like the ambulant
 * claim, it satisfies the id, meta and revision provider interfaces with fields that carry no
 * annotation. It has six @Encrypted fields, with no diagnosis or organization but with an added
 * list of InformationDTO.
 */
package com.ibm.ega.android.claim.models.dto

import com.ibm.ega.android.communication.models.dto.IdentifierDTOProvider
import com.ibm.ega.android.communication.models.dto.InformationDTO
import com.ibm.ega.android.communication.models.dto.ItemDTO
import com.ibm.ega.android.communication.models.dto.MetaInformationDTOProvider
import com.ibm.ega.android.communication.models.dto.MoneyDTO
import com.ibm.ega.android.communication.models.dto.PeriodDTO
import com.ibm.ega.android.communication.models.dto.PractitionerDTO
import com.ibm.ega.android.communication.models.dto.RevisionDTOProvider
import com.ibm.ega.android.communication.models.dto.codeable.CodeableConceptDTO
import com.ibm.ega.android.communication.models.meta.MetaDTO
import com.ibm.ega.encryption.annotations.Encrypted

/**
 * The constructor order differs from AmbulantClaimDTO, since revision comes third here. Positional
 * arguments therefore cannot be carried over between the two types.
 */
data class DentalClaimDTO(
    override val id: String?,
    override val metaInformation: MetaDTO?,

    override val revision: String?,

    @Encrypted
    val type: CodeableConceptDTO?,

    @Encrypted
    val billablePeriod: PeriodDTO?,

    @Encrypted
    val provider: PractitionerDTO?,

    @Encrypted
    val total: MoneyDTO?,

    @Encrypted
    val item: List<ItemDTO>?,

    @Encrypted
    val information: List<InformationDTO>?

) : MetaInformationDTOProvider, IdentifierDTOProvider, RevisionDTOProvider
