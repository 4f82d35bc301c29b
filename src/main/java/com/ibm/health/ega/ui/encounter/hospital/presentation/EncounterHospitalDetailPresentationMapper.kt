/*
 * Turns a hospital encounter, its hospital claims, procedures and linked medical cases into one
 * EncounterHospitalDetailPresentation of display-ready strings and string resource ids.
 * toPresentation is the single entry point, and it fills each field through a private builder.
 * Each builder reads either the encounter or the first claim, skips failed Either results, and
 * joins repeated entries with single or double line breaks. The mapper holds no state, so calls do
 * not depend on each other.
 */
package com.ibm.health.ega.ui.encounter.hospital.presentation

import arrow.core.Either
import com.ibm.ega.android.claim.models.items.HospitalClaim
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.types.getOrNull
import com.ibm.ega.android.common.util.nullIfEmpty
import com.ibm.ega.android.communication.models.items.Organization
import com.ibm.ega.android.procedure.models.item.Procedure
import com.ibm.ega.encounter.models.encounter.item.Encounter
import com.ibm.ega.medicalcase.models.item.MedicalCase
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.common.util.formatted
import com.ibm.health.ega.ui.common.util.isUpArrow
import com.ibm.health.ega.ui.common.util.source
import com.ibm.health.ega.ui.common.util.takeIfNotBlank
import com.ibm.health.ui.MedicalCaseEntryPresentation
import com.ibm.health.ui.util.toStandardDateString

class EncounterHospitalDetailPresentationMapper {

    /**
     * Organization, claim items and total costs all read only the first claim element, and only
     * when it is a success; a failed first element leaves all three null even if later elements
     * succeed.
     */
    fun toPresentation(
        encounter: Encounter,
        claim: List<Either<EgaError, HospitalClaim>>,
        medicalCases: List<MedicalCase>,
        procedure: List<Either<EgaError, Procedure>>
    ) =
        EncounterHospitalDetailPresentation(
            sourceIsUpArrow = encounter.meta?.author?.isUpArrow ?: false,
            title = R.string.ega_datarequest_hospital_claim,
            subtitle = encounter.organization?.name.orEmpty(),
            sourceResId = encounter.meta?.author?.source ?: R.string.ega_unknown,
            periodStart = encounter.hospital?.admissionDate?.toStandardDateString(),
            periodEnd = encounter.hospital?.dischargeDate?.toStandardDateString(),
            principleDiagnosis = buildPrincipleDiagnoses(encounter),
            secondaryDiagnosis = buildSecondaryDiagnoses(encounter),
            organization = buildOrganization(claim.firstOrNull()?.getOrNull()?.organization),
            address = buildAddress(encounter),
            type = encounter.type?.text,
            claim = buildClaim(claim),
            procedure = buildProcedure(procedure),
            admitSource = buildTypeOfStayText(encounter),
            dismissingDepartment = encounter.hospital?.dischargeDepartment,
            otherDepartment = buildAdditionalDepartment(encounter),
            patientNumber = encounter.hospital?.identifier?.firstOrNull()?.value,
            totalCosts = buildTotalCosts(claim),
            medicalCases = buildMedicalCases(medicalCases)
        )

    /**
     * Joins value and currency with a space, so a value of 1250.5 and currency EUR give "1250.5
     * EUR"; the result is null without a successful first claim or a total.
     */
    private fun buildTotalCosts(claim: List<Either<EgaError, HospitalClaim>>) =
        claim.firstOrNull()?.getOrNull()?.total?.let { totalCost ->
            "${totalCost.value} ${totalCost.currency}"
        }

    /**
     * Any other stay code, or none, gives null, so the admit source label is left out.
     */
    private fun buildTypeOfStayText(encounter: Encounter) = when (encounter.hospital?.typeOfStay?.code) {
        TYPE_OF_STAY_CODE_AMBULANT -> R.string.ega_hospital_out_patient_treatment_label
        TYPE_OF_STAY_CODE_STATIONARY -> R.string.ega_hospital_in_patient_treatment_label
        else -> null
    }

    /**
     * Medical cases without a name are dropped rather than shown with an empty title.
     */
    private fun buildMedicalCases(medicalCases: List<MedicalCase>) = medicalCases.mapNotNull { medicalCase ->
        medicalCase.name?.let {
            MedicalCaseEntryPresentation(medicalCase.identifier, it)
        }
    }

    private fun buildAdditionalDepartment(encounter: Encounter) = encounter.hospital?.additionalDepartment?.joinToString(LINE_BREAK_SINGLE)
    /**
     * Failed results are filtered out before joining, so each remaining procedure becomes one
     * "code - text" line; an empty join then goes through nullIfEmpty.
     */
    private fun buildProcedure(procedures: List<Either<EgaError, Procedure>>) = procedures
        .filter { it.getOrNull() != null }
        .joinToString(LINE_BREAK_SINGLE) {
            "${it.getOrNull()?.code?.coding?.firstOrNull()?.code} - ${it.getOrNull()?.code?.text}"
        }.nullIfEmpty()

    /**
     * Claim items without a service are dropped, and each remaining service becomes one "code -
     * text" line.
     */
    private fun buildClaim(claim: List<Either<EgaError, HospitalClaim>>) =
        claim.firstOrNull()?.getOrNull()?.items
            ?.filter { it.item.service != null }
            ?.joinToString(LINE_BREAK_SINGLE) {
                "${it.item.service?.coding?.firstOrNull()?.code} - ${it.item.service?.text}"
            }?.nullIfEmpty()

    /**
     * Entries are separated by a blank line, and the "code - " prefix appears only when the first
     * coding has a code: code A1 with text Heart gives "A1 - Heart", while text alone gives just
     * "Heart".
     */
    private fun buildPrincipleDiagnoses(encounter: Encounter) =
        encounter.hospital?.principalDiagnosis?.joinToString(LINE_BREAK_DOUBLE) {
            val code = it.code?.coding?.firstOrNull()?.code
            val text = it.code?.text
            "${if (code != null) "$code - " else ""}${text}"
        }?.nullIfEmpty()

    /**
     * Uses the same format and separator as the principal diagnoses.
     */
    private fun buildSecondaryDiagnoses(encounter: Encounter) =
        encounter.hospital?.secondaryDiagnosis?.joinToString(LINE_BREAK_DOUBLE) {
            val code = it.code?.coding?.firstOrNull()?.code
            val text = it.code?.text
            "${if (code != null) "$code - " else ""}${text}"
        }?.nullIfEmpty()

    /**
     * With a name, the address is appended on its own line when it is not blank; without a name,
     * the result is only the newline-prefixed address, or null.
     */
    private fun buildOrganization(organization: Organization?) =
        when {
            organization?.name != null ->
                "${organization.name}${buildOrganizationAddress(organization.address?.formatted()).orEmpty()}"
            else -> buildOrganizationAddress(organization?.address?.formatted())
        }

    /**
     * Follows the same name-then-address shape as buildOrganization, but reads the transferring
     * organization and only its first address.
     */
    private fun buildAddress(encounter: Encounter) =
        when {
            encounter.hospital?.transferringOrganization?.name != null ->
                "${encounter.hospital?.transferringOrganization?.name}${
                    buildOrganizationAddress(
                        encounter.hospital?.transferringOrganization?.address?.firstOrNull()?.formatted()
                    ).orEmpty()
                }"
            else -> buildOrganizationAddress(
                encounter.hospital?.transferringOrganization?.address?.firstOrNull()?.formatted()
            )
        }

    /**
     * The leading newline puts the address under the organization name; a blank or null address
     * yields null.
     */
    private fun buildOrganizationAddress(value: String?) = value?.takeIfNotBlank()?.let {
        "$LINE_BREAK_SINGLE$it"
    }

    companion object {
        /**
         * These codes are matched against the encounter's type-of-stay code in
         * buildTypeOfStayText.
         */
        const val TYPE_OF_STAY_CODE_AMBULANT = "AMB"
        const val TYPE_OF_STAY_CODE_STATIONARY = "IMP"
        private const val LINE_BREAK_SINGLE = "\n"
        private const val LINE_BREAK_DOUBLE = "\n\n"
    }
}
