/*
 * Turns an encounter, its ambulant claim and linked medical cases into the flat display model for
 * the ambulant encounter detail screen. toPresentation is the only entry point: it copies
 * encounter metadata, practitioner and hospital fields directly and hands the rest to private
 * helpers. Those helpers build multi-line texts, joining claim details into one fee text and
 * adding an address under the practitioner name. The companion's line-break constants shape both
 * texts. The mapper keeps no state, so one instance can be reused.
 */
package com.ibm.health.ega.ui.encounter.ambulant.presentation

import com.ibm.ega.android.claim.models.items.AmbulantClaim
import com.ibm.ega.android.claim.models.items.AmbulantClaimDetail
import com.ibm.ega.android.common.util.takeIfNotEmpty
import com.ibm.ega.encounter.models.encounter.item.Encounter
import com.ibm.ega.medicalcase.models.item.MedicalCase
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.common.util.formatted
import com.ibm.health.ega.ui.common.util.source
import com.ibm.health.ega.ui.common.util.isUpArrow
import com.ibm.health.ega.ui.timeline.util.getQuarterValue
import com.ibm.health.ega.ui.timeline.util.getYearValue
import com.ibm.health.ui.MedicalCaseEntryPresentation
import com.ibm.health.ui.util.toStandardDateString

class EncounterAmbulantDetailPresentationMapper {

    fun toPresentation(encounter: Encounter, claim: AmbulantClaim, medicalCases: List<MedicalCase>): EncounterAmbulantDetailPresentation {
        // Missing data gets fixed defaults: an empty title and subtitle, the unknown-source string
        // resource, and year and quarter 0 when the claim has no billable period.
        return EncounterAmbulantDetailPresentation(
            sourceIsUpArrow = encounter.meta?.author?.isUpArrow ?: false,
            title = encounter.practitioner?.qualification?.code?.text ?: "",
            subtitle = encounter.practitioner?.name?.text ?: "",
            sourceResId = encounter.meta?.author?.source ?: R.string.ega_unknown,
            typeOfService = encounter.hospital?.typeOfService?.text,
            admissionDate = encounter.hospital?.admissionDate?.toStandardDateString(),
            freeOrderPositions = claim.buildFreeOrderPositions(),
            practitioner = buildPractitionerInformation(encounter),
            billablePeriod = claim.billablePeriod,
            hasCostInfo = claim.hasCostInformation(),
            hasDiagnosesInfo = claim.hasDiagnosesInformation(),
            yearValue = claim.billablePeriod?.getYearValue() ?: 0,
            quarterValue = claim.billablePeriod?.getQuarterValue() ?: 0,
            medicalCases = mapMedicalCases(medicalCases)
        )
    }

    /**
     * Cases without a name are left out, so the result can be shorter than the input.
     */
    private fun mapMedicalCases(medicalCases: List<MedicalCase>): List<MedicalCaseEntryPresentation> =
        medicalCases.mapNotNull {
            it.name?.let { caseName ->
                MedicalCaseEntryPresentation(it.identifier, caseName)
            }
        }

    /**
     * With no details the result is null. Otherwise it starts with one line break and puts a blank
     * line between entries, so details "A" and "B" give "\nA\n\nB".
     */
    private fun AmbulantClaim.buildFreeOrderPositions(): String? =
        ambulantClaimDetail.takeIfNotEmpty()?.joinToString(separator = ADDRESS_LINE_BREAK_DOUBLE, prefix = ADDRESS_LINE_BREAK_SINGLE) {
            it.createClaimText()
        }

    /**
     * This flag and the fee text both depend on the same detail list, so the flag is true exactly
     * when the fee text is built.
     */
    private fun AmbulantClaim.hasCostInformation(): Boolean {
        return ambulantClaimDetail.isNotEmpty()
    }

    private fun AmbulantClaim.hasDiagnosesInformation(): Boolean {
        return diagnosis.isNotEmpty()
    }

    private fun buildPractitionerInformation(encounter: Encounter): String? {
        // Without a practitioner name nothing is shown, even if an address exists.
        val practitionerName: String = encounter.practitioner?.name?.text ?: return null
        val practitionerAddress = encounter.practitioner?.address?.formatted()
        val organizationAddress = encounter.organization?.address?.formatted()
        // The address is added only when one is found, separated from the name by a blank line.
        return practitionerName + (buildPractitionerAddress(practitionerAddress, organizationAddress) ?: "")
    }

    /**
     * The practitioner's own address wins. For example, an empty practitioner address with
     * organization address "X" gives "\n\nX". Null means neither address has text.
     */
    private fun buildPractitionerAddress(value: String?, fallback: String? = ""): String? =
        if (!value.isNullOrEmpty()) {
            "$ADDRESS_LINE_BREAK_DOUBLE$value"
        } else if (!fallback.isNullOrEmpty()) {
            "$ADDRESS_LINE_BREAK_DOUBLE$fallback"
        } else {
            null
        }

    /**
     * For example, chargedItem "01234", treatmentCount "2" and serviceType "Visit" give "01234 – 2
     * x Visit".
     */
    private fun AmbulantClaimDetail.createClaimText(): String {
        // A count of 1 or less, or a missing count, is left out, so a single treatment shows no "1
        // x" prefix.
        val count = when {
            (treatmentCount?.toFloat() ?: 0f) > 1f -> treatmentCount
            else -> null
        }
        val serviceTypeText = listOf(count, serviceType)
            .filter { !it.isNullOrEmpty() }
            .joinToString(separator = " x ")
        // Blank parts are filtered out, so no separator dangles. If both parts are empty, the
        // result is an empty string.
        return listOf(chargedItem, serviceTypeText)
            .filter { !it.isNullOrEmpty() }
            .joinToString(separator = " – ")
    }

    companion object {
        private const val ADDRESS_LINE_BREAK_SINGLE = "\n"
        private const val ADDRESS_LINE_BREAK_DOUBLE = "\n\n"
    }
}
