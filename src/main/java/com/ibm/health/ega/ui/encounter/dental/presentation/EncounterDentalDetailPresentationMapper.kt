/*
 * Turns an encounter, the result of loading its dental claim and its medical cases into the dental
 * detail presentation. Encounter fields fill the header and the practitioner block; claim fields
 * fill the treatments, billing period, payment month and cost flag. When the claim result is an
 * error, these claim fields fall back to null, false or 0. Medical cases without a name are
 * dropped.
 */
package com.ibm.health.ega.ui.encounter.dental.presentation

import arrow.core.Either
import com.ibm.ega.android.claim.models.items.DentalClaim
import com.ibm.ega.android.claim.models.items.DentalClaimTreatment
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.types.getOrNull
import com.ibm.ega.android.common.util.takeIfNotEmpty
import com.ibm.ega.encounter.models.encounter.item.Encounter
import com.ibm.ega.medicalcase.models.item.MedicalCase
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.common.util.formatted
import com.ibm.health.ega.ui.common.util.isUpArrow
import com.ibm.health.ega.ui.common.util.source
import com.ibm.health.ega.ui.timeline.util.getQuarterValue
import com.ibm.health.ega.ui.timeline.util.getYearValue
import com.ibm.health.ui.MedicalCaseEntryPresentation
import com.ibm.health.ui.util.toStandardDateString

class EncounterDentalDetailPresentationMapper {

    fun toPresentation(
        encounter: Encounter,
        claimResult: Either<EgaError, DentalClaim>,
        medicalCases: List<MedicalCase>
    ): EncounterDentalDetailPresentation {
        // A Left becomes null here, so claim-based fields fall back instead of failing the whole
        // screen.
        val claim = claimResult.getOrNull()
        // hasCostInfo is true only for a non-empty treatment list; year and quarter are 0 when the
        // claim or its billing period is absent.
        return EncounterDentalDetailPresentation(
            sourceIsUpArrow = encounter.meta?.author?.isUpArrow ?: false,
            title = encounter.practitioner?.qualification?.code?.text,
            subtitle = encounter.practitioner?.name?.text ?: "",
            sourceResId = encounter.meta?.author?.source ?: R.string.ega_unknown,
            typeOfService = encounter.hospital?.typeOfService?.text,
            admissionDate = encounter.hospital?.admissionDate?.toStandardDateString(),
            treatments = claim?.treatmentList?.buildTreatments(),
            practitioner = buildPractitionerInformation(encounter),
            billablePeriod = claim?.billablePeriod,
            hasCostInfo = claim?.treatmentList?.isNotEmpty() ?: false,
            monthValue = claim?.datePayment?.monthValue,
            yearValue = claim?.billablePeriod?.getYearValue() ?: 0,
            quarterValue = claim?.billablePeriod?.getQuarterValue() ?: 0,
            medicalCases = medicalCases.mapNotNull { medicalCase ->
                medicalCase.name?.let { MedicalCaseEntryPresentation(medicalCase.identifier, it) }
            }
        )
    }

    /**
     * Treatments are separated by a blank line, as the ambulant fee positions are.
     */
    private fun List<DentalClaimTreatment>.buildTreatments(): String? =
        takeIfNotEmpty()?.joinToString(separator = LINE_BREAK_DOUBLE, prefix = LINE_BREAK_SINGLE) {
            // Two treatments give "\n01 – Filling\n\n02 – 3 x Crown": one leading line break, then
            // a blank line between entries. An empty list gives null through takeIfNotEmpty.
            it.createTreatmentText()
        }

    /**
     * The count appears only above 1, e.g. "01 – 3 x Filling"; empty parts are left out.
     */
    private fun DentalClaimTreatment.createTreatmentText(): String {
        // treatmentCount is text: "3" and "1.5" are kept, while "1", "0" and unparsable text
        // become null and are not shown.
        val count = treatmentCount?.takeIf { (it.toFloatOrNull() ?: 0f) > 1f }
        // Count "3" with serviceType "Filling" gives "3 x Filling"; with a null count it is just
        // "Filling".
        val serviceTypeText = listOf(count, serviceType).filter { !it.isNullOrEmpty() }.joinToString(separator = " x ")
        // With chargedItem "01" this becomes "01 – 3 x Filling"; when both parts are empty the
        // result is "".
        return listOf(chargedItem, serviceTypeText).filter { !it.isNullOrEmpty() }.joinToString(separator = " – ")
    }

    /**
     * Without a practitioner name there is no entry; the practitioner's address wins over the
     * organization's.
     */
    private fun buildPractitionerInformation(encounter: Encounter): String? {
        // Returns early, so no address is formatted when there is no name.
        val practitionerName = encounter.practitioner?.name?.text ?: return null
        // An empty formatted address counts as absent, so the organization's address is tried
        // next.
        val address = encounter.practitioner?.address?.formatted()?.takeIf { it.isNotEmpty() }
            ?: encounter.organization?.address?.formatted()?.takeIf { it.isNotEmpty() }
        // Gives "<name>\n\n<address>", or just the name when neither address has text.
        return practitionerName + (address?.let { "$LINE_BREAK_DOUBLE$it" } ?: "")
    }

    companion object {
        private const val LINE_BREAK_SINGLE = "\n"
        private const val LINE_BREAK_DOUBLE = "\n\n"
    }
}
