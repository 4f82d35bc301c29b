/*
 * Builds one ConditionDetailPresentation from a possibly null sick-leave condition and a list of
 * medical cases; toPresentation fills each field through a private builder, and every builder
 * tolerates a null condition by returning null, an empty string or a fallback text. Practitioner
 * and organization are both resolved from the asserter reference of the first contained
 * ConditionEncounterDiagnosis, and each falls back to the first contained resource of its type.
 * Localized texts come from the injected StringProvider, and any date in year MAX_YEAR is shown as
 * an undefined end.
 */
package com.ibm.health.ega.ui.condition.detail.presentation

import android.annotation.SuppressLint
import com.ibm.ega.android.common.util.takeIfNotEmpty
import com.ibm.ega.android.communication.models.items.ContainedOrganization
import com.ibm.ega.android.communication.models.items.ContainedPractitioner
import com.ibm.ega.android.communication.models.items.condition.ConditionEncounterDiagnosis
import com.ibm.ega.android.communication.models.items.condition.ConditionSickLeave
import com.ibm.ega.android.communication.models.items.condition.ContainedCondition
import com.ibm.ega.medicalcase.models.item.MedicalCase
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.common.StringProvider
import com.ibm.health.ega.ui.common.util.formatted
import com.ibm.health.ega.ui.condition.detail.SecurityEnum
import com.ibm.health.ui.MedicalCaseEntryPresentation
import com.ibm.health.ui.util.toDayMonthYearDate
import org.threeten.bp.ZonedDateTime

class ConditionDetailPresentationMapper(private val stringProvider: StringProvider) {

    companion object {
        /**
         * Number of leading characters stripped from an asserter reference before comparing it
         * with a contained id, e.g. reference "#p1" matches id "p1".
         */
        private const val REFERENCE_PREFIX_LENGTH = 1
        private const val SINGLE_LINE_BREAK = "\n"

        /**
         * A date whose year equals this value is rendered by formatOrUndefined as the
         * undefined-end text instead of a date.
         */
        const val MAX_YEAR = 9999
        const val MIN_COUNT_DAY = 0
    }

    fun toPresentation(
            condition: ConditionSickLeave?,
            medicalCases: List<MedicalCase>
    ): ConditionDetailPresentation {
        // Inside with, this is the nullable condition, so the title falls back to the generic sick
        // leave title when there is no condition or no code text.
        return with(condition) {
            ConditionDetailPresentation(
                    title = this?.code?.text ?: stringProvider.getString(R.string.ega_sickleave_title),
                    subtitle = buildSubtitle(condition),
                    sourceResId = R.string.ega_entry_source_imported_subtitle,
                    sourceIsUpArrow = false,
                    period = buildPeriod(condition),
                    duration = aboveZeroCondition(this?.duration),
                    practitioner = buildPractitioner(condition),
                    diagnoses = buildDiagnoses(condition),
                    diagnosesType = buildDiagnosesType(condition),
                    diagnosesBodySite = buildDiagnosesBodySite(condition),
                    diagnosesCertainty = buildDiagnosesCertainty(condition),
                    medicalCases = buildMedicalCases(medicalCases)
            )
        }
    }

    /**
     * A missing end gives the undefined-end text after the start, and an end in year MAX_YEAR
     * gives the same text through formatOrUndefined, so "01.02.2020 - <undefined>" can arise
     * either way.
     */
    private fun buildPeriod(condition: ConditionSickLeave?): String {
        val sickLeaveDateStart = condition?.onsetPeriod?.start?.let { zonedDateTime ->
            formatOrUndefined(zonedDateTime)
        }
        val sickLeavePeriod = condition?.onsetPeriod?.end?.let {
            "$sickLeaveDateStart - ${formatOrUndefined(it)}"
        } ?: run {
            "$sickLeaveDateStart - ${stringProvider.getString(R.string.ega_sickleave_detail_daterange_undefinedend)}"
        }

        return sickLeavePeriod
    }

    /**
     * Cases without a name are dropped, so the result can be shorter than the input.
     */
    private fun buildMedicalCases(medicalCases: List<MedicalCase>) =
            medicalCases.mapNotNull { medicalCase ->
                medicalCase.name?.let {
                    MedicalCaseEntryPresentation(medicalCase.identifier, it)
                }
            }

    /**
     * Only evidence resources that are a ConditionEncounterDiagnosis are listed; other types are
     * skipped. Each becomes one line from its first coding, e.g. code "A1" and display "B" give
     * "A1 - B".
     */
    private fun buildDiagnoses(sickLeave: ConditionSickLeave?): String? =
            sickLeave
                    ?.evidenceResources
                    ?.mapNotNull { resource ->
                        resource as? ConditionEncounterDiagnosis
                    }
                    ?.joinToString(SINGLE_LINE_BREAK) { diagnosis ->
                        val codings = diagnosis.code?.coding?.takeIfNotEmpty()
                        "${codings?.firstOrNull()?.code} - ${codings?.firstOrNull()?.display}"
                    }


    /**
     * capitalize upper-cases only the first character, e.g. origin code "chronic" becomes
     * "Chronic".
     */
    @SuppressLint("DefaultLocale")
    private fun buildDiagnosesType(sickLeave: ConditionSickLeave?): String? =
            sickLeave?.conditionOrigin?.code?.capitalize()

    /**
     * Body site is read only when the first evidence resource is a ContainedCondition, taking the
     * display of the first coding of the first body site; any other type gives null.
     */
    @SuppressLint("DefaultLocale")
    private fun buildDiagnosesBodySite(sickLeave: ConditionSickLeave?): String? =
            (sickLeave?.evidenceResources?.firstOrNull() as? ContainedCondition)
                    ?.bodySite
                    ?.firstOrNull()
                    ?.coding
                    ?.firstOrNull()
                    ?.display
                    ?.capitalize()

    /**
     * Both statuses are taken from the first evidence resource only if it is a
     * ConditionEncounterDiagnosis, otherwise null is passed for both; the text is null when
     * getSecurity or its string resource mapping yields nothing.
     */
    private fun buildDiagnosesCertainty(sickLeave: ConditionSickLeave?): String? =
            SecurityEnum
                    .getSecurity(
                            (sickLeave?.evidenceResources?.firstOrNull() as? ConditionEncounterDiagnosis)?.clinicalStatus,
                            (sickLeave?.evidenceResources?.firstOrNull() as? ConditionEncounterDiagnosis)?.verificationStatus)
                    ?.toStringResourceOrNull()
                    ?.let {
                        stringProvider.getString(it)
                    }

    private fun buildSubtitle(sickLeave: ConditionSickLeave?): String? {
        val practitioner = getPractitioner(sickLeave)
        val organization = getOrganization(sickLeave)

        // A found practitioner wins even if its first name entry has no text; the organization
        // name is then not used and the subtitle is null.
        return if (practitioner != null) {
            practitioner.name?.firstOrNull()?.text
        } else {
            organization?.name
        }
    }

    private fun buildPractitioner(sickLeave: ConditionSickLeave?): String {
        // Entries may be null and are filtered out before joining, so missing parts leave no empty
        // lines.
        val practitionStringBuilder = ArrayList<String?>()

        val practitioner = getPractitioner(sickLeave)
        val organization = getOrganization(sickLeave)

        practitionStringBuilder.add(practitioner?.name?.firstOrNull()?.text)
        practitioner?.address?.forEach { address ->
            practitionStringBuilder.add(address.formatted())
        }

        practitionStringBuilder.add(organization?.name)
        organization?.address?.forEach { address ->
            practitionStringBuilder.add(address.formatted())
        }

        // The separator entry is joined with line breaks on both sides, so name "A" and
        // qualification "Q" give "A", two empty lines, then "Q".
        practitioner?.qualification?.firstOrNull()?.code?.text?.let { practitionerQualification ->
            practitionStringBuilder.add(SINGLE_LINE_BREAK)
            practitionStringBuilder.add(practitionerQualification)
        }

        return practitionStringBuilder.filterNotNull().joinToString(SINGLE_LINE_BREAK)
    }

    /**
     * The asserter reference is read from the diagnosis's condition, and only the first
     * ConditionEncounterDiagnosis among contained resources is considered.
     */
    private fun getPractitioner(sickLeave: ConditionSickLeave?): ContainedPractitioner? {
        val sickLeaveDiagnosis = sickLeave
                ?.contained
                ?.firstOrNull { it is ConditionEncounterDiagnosis } as? ConditionEncounterDiagnosis

        val practitionerReference = sickLeaveDiagnosis
                ?.condition
                ?.asserter
                ?.reference

        val practitioners = sickLeave?.contained?.filterIsInstance<ContainedPractitioner>()
        // Without a matching id, the first contained practitioner is used, so a practitioner can
        // be shown even when the reference points elsewhere.
        return practitioners?.firstOrNull { it.id == practitionerReference?.drop(REFERENCE_PREFIX_LENGTH) }
                ?: practitioners?.firstOrNull()
    }

    /**
     * Uses the same asserter reference as getPractitioner, so when it names a practitioner, no
     * organization id matches and the first contained organization is returned.
     */
    private fun getOrganization(sickLeave: ConditionSickLeave?): ContainedOrganization? {
        val sickLeaveDiagnosis = sickLeave
                ?.contained
                ?.firstOrNull { it is ConditionEncounterDiagnosis } as? ConditionEncounterDiagnosis

        val organizationReference = sickLeaveDiagnosis
                ?.condition
                ?.asserter
                ?.reference

        val organizations = sickLeave?.contained?.filterIsInstance<ContainedOrganization>()
        return organizations?.firstOrNull { it.id == organizationReference?.drop(REFERENCE_PREFIX_LENGTH) }
                ?: organizations?.firstOrNull()
    }

    /**
     * Zero and null both yield null; a duration of 5 yields "5".
     */
    private fun aboveZeroCondition(duration: Int?): String? =
            if (duration == null || duration == 0) null else duration.toString()

    private fun formatOrUndefined(dateTime: ZonedDateTime): String {
        // Only the year is checked, so any month or day in year MAX_YEAR counts as undefined.
        return if (dateTime.year == MAX_YEAR) {
            stringProvider.getString(R.string.ega_sickleave_detail_daterange_undefinedend)
        } else {
            dateTime.toLocalDate().toDayMonthYearDate()
        }
    }
}
