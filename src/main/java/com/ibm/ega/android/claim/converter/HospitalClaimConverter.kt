/*
 * Maps a hospital claim DTO from the server into the domain HospitalClaim, in one direction only.
 * Each optional nested part is passed to its matching injected converter only when present, so an
 * absent part stays null instead of reaching that converter. The reverse mapping always throws.
 */
package com.ibm.ega.android.claim.converter

import com.ibm.ega.android.claim.models.dto.HospitalClaimDTO
import com.ibm.ega.android.claim.models.items.HospitalClaim
import com.ibm.ega.android.claim.models.items.HospitalClaimItem
import com.ibm.ega.android.communication.converter.CodeableConceptConverter
import com.ibm.ega.android.communication.converter.ItemConverter
import com.ibm.ega.android.communication.converter.MetaConverter
import com.ibm.ega.android.communication.converter.ModelConverter
import com.ibm.ega.android.communication.converter.MoneyConverter
import com.ibm.ega.android.communication.converter.OrganizationConverter
import com.ibm.ega.android.communication.converter.PeriodConverter
import com.ibm.ega.android.communication.converter.ServerFlagConverter

import javax.inject.Inject
import javax.inject.Singleton

/**
 * Converter for [HospitalClaimDTO].
 */
@Singleton
class HospitalClaimConverter @Inject constructor(
    private val codeableConceptConverter: CodeableConceptConverter,
    private val itemConverter: ItemConverter,
    private val metaConverter: MetaConverter,
    private val moneyConverter: MoneyConverter,
    private val organizationConverter: OrganizationConverter,
    private val periodConverter: PeriodConverter,
    private val serverFlagConverter: ServerFlagConverter
): ModelConverter<HospitalClaimDTO, HospitalClaim> {

    override fun to(objFrom: HospitalClaimDTO): HospitalClaim {
        // A missing id becomes the literal "NONE", so several claims without an id end up sharing
        // the same id.
        val id = objFrom.id ?: "NONE"
        val metaInformation = objFrom.metaInformation?.let { metaConverter.to(it) }
        val type = objFrom.type?.let { codeableConceptConverter.to(it) }
        val billablePeriod = objFrom.billablePeriod?.let { periodConverter.to(it) }
        // Each item is converted and then wrapped in HospitalClaimItem; a null item list yields an
        // empty list, so items is never null.
        val items = objFrom.item?.map { HospitalClaimItem(itemConverter.to(it)) } ?: emptyList()
        val total = objFrom.total?.let { moneyConverter.to(it) }
        val organization = objFrom.organization?.let { organizationConverter.to(it) }
        // Unlike the other fields, this conversion runs even when both the raw meta information
        // and the revision are null, leaving that case to serverFlagConverter.
        val serverFlag = serverFlagConverter.to(Pair(objFrom.metaInformation, objFrom.revision))
        // Arguments are positional, so their order must match HospitalClaim's constructor
        // parameters.
        return HospitalClaim(
            id,
            metaInformation,
            type,
            billablePeriod,
            items,
            total,
            organization,
            serverFlag
        )
    }

    /**
     * HospitalClaims are not created on the client side.
     * Thus this method is not implemented.
     */
    override fun from(objOf: HospitalClaim): HospitalClaimDTO {
        // Any caller that tries to map a HospitalClaim back to a DTO gets an
        // UnsupportedOperationException.
        throw UnsupportedOperationException("HospitalClaims can not be created on the client and thus not mapped to a DTO")
    }

}
