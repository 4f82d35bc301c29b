/*
 * Builds the DentalClaim domain model from a DentalClaimDTO, one-way. Codes, texts and quantities
 * are read directly as decoded DTO values, while names, information entries, money and periods go
 * through injected converters. Where the DTO has lists of codings, names or qualifications, only
 * the first entry is kept.
 */
package com.ibm.ega.android.claim.converter

import com.ibm.ega.android.claim.models.dto.DentalClaimDTO
import com.ibm.ega.android.claim.models.items.DentalClaim
import com.ibm.ega.android.claim.models.items.DentalClaimTreatment
import com.ibm.ega.android.communication.converter.HumanNameConverter
import com.ibm.ega.android.communication.converter.InformationConverter
import com.ibm.ega.android.communication.converter.ModelConverter
import com.ibm.ega.android.communication.converter.MoneyConverter
import com.ibm.ega.android.communication.converter.PeriodConverter
import com.ibm.ega.android.communication.models.items.TermInfo
import com.ibm.ega.android.communication.models.mapper.toZonedDateTime
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class DentalClaimConverter @Inject constructor(
        private val humanNameConverter: HumanNameConverter,
        private val informationConverter: InformationConverter,
        private val moneyConverter: MoneyConverter,
        private val periodConverter: PeriodConverter
) : ModelConverter<DentalClaimDTO, DentalClaim> {

    override fun to(objFrom: DentalClaimDTO): DentalClaim = with(objFrom) {
        // A missing id becomes "NONE".
        val claimId = id ?: "NONE"
        // Code and display both come from the first coding, and text comes from the type itself.
        // Each of them is null when its source is absent.
        val type = type?.let {
            TermInfo(
                    code = it.coding?.firstOrNull()?.code?.decoded,
                    display = it.coding?.firstOrNull()?.display?.decoded,
                    text = it.text?.decoded)
        }
        val billablePeriod = billablePeriod?.let { periodConverter.to(it) }
        // Every provider name is converted, and then only the first is kept. A missing or empty
        // list yields null.
        val doctorName = provider?.name?.map { humanNameConverter.to(it) }?.firstOrNull()
        // This takes the code text of the first qualification only. If that qualification has no
        // code text, the result is null even when a later qualification has one.
        val doctorType = provider?.qualification?.map { it.code?.text?.decoded }?.firstOrNull()
        // the claim date is the end of the billable period, falling back to its start
        val date = objFrom.billablePeriod?.let { it.end ?: it.start }?.decoded?.toZonedDateTime()
        // Each item becomes a treatment made of its first service code, its service text, its
        // decoded quantity value and its converted net amount. Unlike the ambulant details, these
        // keep DTO order.
        val details = item?.map {
            DentalClaimTreatment(
                    it.service?.coding?.firstOrNull()?.code?.decoded,
                    it.service?.text?.decoded,
                    it.quantity?.value?.decoded,
                    it.net?.let { net -> moneyConverter.to(net) }
            )
        } ?: emptyList()
        val total = total?.let { moneyConverter.to(it) }
        // Missing information gives an empty list rather than null.
        val info = information?.map { informationConverter.to(it) } ?: emptyList()
        DentalClaim(
                identifier = claimId,
                termInfo = type,
                billablePeriod = billablePeriod,
                providerProfession = doctorType,
                providerName = doctorName,
                datePayment = date,
                treatmentList = details,
                total = total,
                informationList = info)
    }

    /**
     * Only the DTO-to-model direction is supported, so any call to this method throws
     * UnsupportedOperationException.
     */
    override fun from(objOf: DentalClaim): DentalClaimDTO {
        throw UnsupportedOperationException("DentalClaim can not be converted to DentalClaimDTO")
    }
}
