/*
 * Builds the AmbulantClaim domain model from an AmbulantClaimDTO, in one direction only. Each
 * nested part is handed to its injected converter. Missing optional fields become null, and
 * missing lists become empty lists. The claim date is read straight from the raw billable period
 * rather than from the converted one.
 */
package com.ibm.ega.android.claim.converter

import com.ibm.ega.android.claim.models.dto.AmbulantClaimDTO
import com.ibm.ega.android.claim.models.items.AmbulantClaim
import com.ibm.ega.android.claim.models.items.AmbulantClaimDetail
import com.ibm.ega.android.claim.models.items.AmbulantClaimType
import com.ibm.ega.android.claim.models.items.Diagnosis
import com.ibm.ega.android.communication.converter.CodeableConceptConverter
import com.ibm.ega.android.communication.converter.ItemConverter
import com.ibm.ega.android.communication.converter.ModelConverter
import com.ibm.ega.android.communication.converter.MoneyConverter
import com.ibm.ega.android.communication.converter.OrganizationConverter
import com.ibm.ega.android.communication.converter.PeriodConverter
import com.ibm.ega.android.communication.converter.PractitionerConverter
import com.ibm.ega.android.communication.models.items.Meta
import com.ibm.ega.android.communication.models.mapper.toZonedDateTime
import com.ibm.ega.android.communication.models.meta.MetaDTO
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class AmbulantClaimConverter @Inject constructor(
        private val moneyConverter: MoneyConverter,
        private val practitionerConverter: PractitionerConverter,
        private val organizationConverter: OrganizationConverter,
        private val codeableConceptConverter: CodeableConceptConverter,
        private val itemConverter: ItemConverter,
        private val periodConverter: PeriodConverter,
        private val metaConverter: ModelConverter<MetaDTO, Meta>
) : ModelConverter<AmbulantClaimDTO, AmbulantClaim> {

    override fun to(objFrom: AmbulantClaimDTO): AmbulantClaim = with(objFrom) {
        // A missing id becomes "NONE", and that same value fills both localIdentifier and
        // identifier.
        val claimRef = id ?: "NONE"
        val type = type?.let { AmbulantClaimType(codeableConceptConverter.to(it)) }
        // the claim date is the end of the billable period, falling back to its start
        val date = billablePeriod?.let { it.end ?: it.start }?.decoded?.toZonedDateTime()
        // Details are sorted ascending by treatmentCount. sortedBy is stable, so items with equal
        // counts keep the order they had in the DTO.
        val details = item?.map { AmbulantClaimDetail(itemConverter.to(it)) }?.sortedBy { it.treatmentCount } ?: emptyList()
        // Sorting happens before entries without a diagnosisCodeableConcept are dropped. A missing
        // sequence counts as Int.MAX_VALUE, so those entries go last; for example, sequences 2,
        // null, 1 come out as 1, 2, null.
        val diagnoses = diagnosis?.sortedBy { it.sequence ?: Int.MAX_VALUE }?.mapNotNull { dto ->
            dto.diagnosisCodeableConcept?.let { codeDto ->
                Diagnosis(codeableConceptConverter.to(codeDto), dto.sequence)
            }
        } ?: emptyList()
        val total = total?.let { moneyConverter.to(it) }
        // This is the converted period object, kept apart from date, which was read directly from
        // the period's raw end or start.
        val period = billablePeriod?.let { periodConverter.to(it) }
        val practitioner = provider?.let { practitionerConverter.to(it) }
        val organization = organization?.let { organizationConverter.to(it) }
        val meta = metaInformation?.let { metaConverter.to(it) }

        AmbulantClaim(
                localIdentifier = claimRef,
                identifier = claimRef,
                type = type,
                billablePeriod = period,
                provider = practitioner,
                organization = organization,
                date = date,
                ambulantClaimDetail = details,
                total = total,
                diagnosis = diagnoses,
                meta = meta)
    }

    /**
     * Only the DTO-to-model direction is supported, so any call to this method throws
     * UnsupportedOperationException.
     */
    override fun from(objOf: AmbulantClaim): AmbulantClaimDTO {
        throw UnsupportedOperationException("Ambulant can not be converted to AmbulantClaimDTO")
    }
}
