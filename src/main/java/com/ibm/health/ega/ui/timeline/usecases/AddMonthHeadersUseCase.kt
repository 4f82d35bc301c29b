/*
 * Groups timeline entries by the month and year of their sort date, keeping groups in order of
 * first appearance, and puts a header entry titled with that month before each group's entries.
 */
package com.ibm.health.ega.ui.timeline.usecases

import com.ibm.health.ega.ui.timeline.model.TimelinePresentation
import com.ibm.health.ui.util.toMonthYearDateString
import org.threeten.bp.LocalDate

class AddMonthHeadersUseCase {
    fun execute(sequence: Sequence<TimelinePresentation>): List<TimelinePresentation> =
        sequence.groupBy {
            (it.sortDate?.toLocalDate() ?: LocalDate.ofEpochDay(0)).let { it.month.toString() + it.year.toString() }
        }.mapValues {
            val firstItemSortDate = it.value.firstOrNull()?.sortDate

            // Entries without a sort date share the January 1970 group, and if that group's first
            // entry has no date the header title is empty.
            val title = firstItemSortDate?.let { it.toLocalDate().toMonthYearDateString() } ?: ""

            listOf(TimelinePresentation.from(title)) + it.value
        }.values.flatten()
}
