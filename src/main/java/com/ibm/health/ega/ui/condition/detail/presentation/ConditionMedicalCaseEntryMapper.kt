/*
 * Turns a condition resource into a medical-case entry link, or into nothing when the condition
 * has no meta. The title falls back to a localized sick-leave string. The subtitle comes from a
 * contained practitioner, or failing that a contained organization, each chosen by matching the
 * encounter diagnosis's asserter reference.
 */
package com.ibm.health.ega.ui.condition.detail.presentation

import com.ibm.ega.android.communication.models.items.ContainedOrganization
import com.ibm.ega.android.communication.models.items.ContainedPractitioner
import com.ibm.ega.android.communication.models.items.condition.ConditionEncounterDiagnosis
import com.ibm.ega.android.communication.models.items.condition.ConditionResource
import com.ibm.ega.medicalcase.models.ObjectType
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.common.StringProvider
import com.ibm.health.ega.ui.medicalcase.entryflow.link.MedicalCaseEntryLink

class ConditionMedicalCaseEntryMapper(private val stringProvider: StringProvider) {

    /**
     * Returns null whenever meta is null, so callers get no link. The link is always typed as a
     * disability object, whatever the condition's code says.
     */
    fun toPresentation(condition: ConditionResource): MedicalCaseEntryLink? =
        condition.meta?.let { sickLeaveMeta ->
            MedicalCaseEntryLink(
                objectId = condition.identifier,
                objectType = ObjectType.DISABILITY,
                meta = sickLeaveMeta,
                title = condition.code?.text ?: stringProvider.getString(R.string.ega_sickleave_title),
                subtitle = condition.buildSubtitle()
            )
        }

    private fun ConditionResource.buildSubtitle(): String? {
        val practitioner = this.getPractitioner()
        val organization = this.getOrganization()

        // A practitioner wins even when its first name entry has no text: the result is then null
        // and the organization is never consulted.
        return when {
            practitioner != null -> practitioner.name?.firstOrNull()?.text
            organization != null -> organization.name
            else -> null
        }
    }

    private fun ConditionResource.getPractitioner(): ContainedPractitioner? {
        // Only the first contained encounter diagnosis supplies the asserter reference; without
        // one, asserter stays null.
        val asserter = this.contained.firstOrNull { it is ConditionEncounterDiagnosis }
            ?.let { it as ConditionEncounterDiagnosis }
            ?.condition?.asserter?.reference

        val practitioners = this.contained.filterIsInstance<ContainedPractitioner>()
        // the asserter reference carries a one-character prefix before the contained id
        val practitioner = practitioners.firstOrNull { it.id == asserter?.drop(REFERENCE_PREFIX_LENGTH) }

        // When no id matches, the first contained practitioner is used anyway, so the subtitle may
        // name someone other than the asserter; with none contained, the result is null.
        return practitioner ?: practitioners.firstOrNull()
    }

    private fun ConditionResource.getOrganization(): ContainedOrganization? {
        val asserter = this.contained.firstOrNull { it is ConditionEncounterDiagnosis }
            ?.let { it as ConditionEncounterDiagnosis }
            ?.condition?.asserter?.reference

        val organizations = this.contained.filterIsInstance<ContainedOrganization>()
        // the asserter reference carries a one-character prefix before the contained id
        val organization = organizations.firstOrNull { it.id == asserter?.drop(REFERENCE_PREFIX_LENGTH) }

        // Mirrors the practitioner lookup, with the same fallback to the first contained
        // organization.
        return organization ?: organizations.firstOrNull()
    }

    companion object {
        /**
         * Count of characters drop removes from the start of the asserter reference.
         */
        private const val REFERENCE_PREFIX_LENGTH = 1
    }
}
