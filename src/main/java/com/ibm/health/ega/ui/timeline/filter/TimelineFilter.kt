/*
 * Enum of the timeline's filter choices, each carrying the string resource for its title. Both
 * local matching in contains and query building in buildQuery go through toTimelineTypes, so the
 * two always agree on which item types a filter selects. An empty type list means no restriction:
 * every item matches and no type filter is added to the query.
 */
package com.ibm.health.ega.ui.timeline.filter

import androidx.annotation.StringRes
import com.ibm.ega.android.common.PaginatingFilter
import com.ibm.ega.android.common.PaginatingFilterQueryBuilder
import com.ibm.ega.android.timeline.models.item.TimelineItem
import com.ibm.ega.android.timeline.models.item.TimelineType
import com.ibm.health.ega.ui.R

enum class TimelineFilter(@StringRes val titleStringRes: Int) : PaginatingFilter<TimelineItem> {
    ALL(R.string.ega_tab_timeline_title),
    MEDICAL_CASE(R.string.ega_cases_label),
    MEDICAL_ID(R.string.ega_medical_id_header_title),
    PRACTITIONER(R.string.ega_tab_doctors_title),
    IMMUNIZATION(R.string.ega_tab_immunization_title),
    MEDICATION(R.string.ega_tab_medication_title),
    CHECKUP(R.string.ega_tab_procedure_title),
    DOCUMENT(R.string.ega_tab_document_title),
    APPOINTMENT(R.string.ega_tab_appointment_title);

    /**
     * Returns the constant name, which fromName maps back to the same entry.
     */
    override fun identity(): String {
        return name
    }

    override fun contains(value: TimelineItem): Boolean {
        val filterTypes = toTimelineTypes()

        // An empty type list means the filter accepts every item
        return filterTypes.isEmpty() || filterTypes.contains(value.type)
    }

    /**
     * Adds one type filter per mapped type, using the raw type form; the list produced by map is
     * discarded.
     */
    override fun buildQuery(queryBuilder: PaginatingFilterQueryBuilder) {
        toTimelineTypes().map { queryBuilder.addTypeFilter(it.toRawType()) }
    }

    private fun toTimelineTypes(): List<TimelineType> {
        return when (this) {
            ALL -> emptyList()
            IMMUNIZATION -> listOf(TimelineType.Immunization)
            MEDICATION -> listOf(TimelineType.Medication)
            // For example, an item of type KvConnectWrapper passes the DOCUMENT filter.
            DOCUMENT -> listOf(TimelineType.Document, TimelineType.KvConnectWrapper)
            APPOINTMENT -> listOf(TimelineType.Appointment, TimelineType.Encounter, TimelineType.DentalEncounter, TimelineType.HospitalEncounter)
            MEDICAL_ID -> listOf()
            PRACTITIONER -> listOf()
            MEDICAL_CASE -> listOf()
            CHECKUP -> listOf()
        }
    }

    companion object {
        /**
         * Matches names exactly and case-sensitively, so "all" throws IllegalStateException
         * instead of returning ALL.
         */
        fun fromName(name: String): TimelineFilter {
            return values().firstOrNull { enum ->
                enum.name == name
            } ?: throw IllegalStateException("Unknown filter $name")
        }
    }
}
