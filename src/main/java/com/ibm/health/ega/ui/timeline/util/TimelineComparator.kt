/*
 * Orders timeline entries newest first by sortDate. For entries at the same moment it decides
 * where condition start and end markers go relative to other entries and to each other.
 */
package com.ibm.health.ega.ui.timeline.util

import com.ibm.health.ega.ui.timeline.model.TimelinePresentation
import java.util.Comparator

class TimelineComparator : Comparator<TimelinePresentation> {
    override fun compare(self: TimelinePresentation?, other: TimelinePresentation?): Int {
        val date = self?.sortDate?.toLocalDateTime()
        val theirDate = other?.sortDate?.toLocalDateTime()

        if (date != null && theirDate != null) {
            if (date != theirDate) {
                // Reversed comparison puts later dates first, e.g. a March entry before a January
                // one.
                return theirDate.compareTo(date)
            } else {
                // If dates are equal we have to check how to sort the entries
                val hasStartDateFirst = self is TimelinePresentation.ConditionStartDate && other !is TimelinePresentation.ConditionPresentation
                val hasStartDateLast = self !is TimelinePresentation.ConditionPresentation && other is TimelinePresentation.ConditionStartDate
                val hasEndDateLast = self is TimelinePresentation.ConditionEndDate && other !is TimelinePresentation.ConditionPresentation
                val hasEndDateFirst = self !is TimelinePresentation.ConditionPresentation && other is TimelinePresentation.ConditionEndDate
                val hasMatchingConditionNameStartFirst = self is TimelinePresentation.ConditionStartDate && other is TimelinePresentation.ConditionEndDate
                val hasMatchingConditionNameEndFirst = self is TimelinePresentation.ConditionEndDate && other is TimelinePresentation.ConditionStartDate

                val areBothConditionPresentation = self is TimelinePresentation.ConditionPresentation &&
                        other is TimelinePresentation.ConditionPresentation &&
                        self.item.condition.id == other.item.condition.id

                // A true result returns -1 so self goes first, and false returns 1. With equal
                // dates a ConditionStartDate goes after entries that are not a
                // ConditionPresentation and a ConditionEndDate goes before them. For a start and
                // end pair, the end comes first when both share a condition id, otherwise the
                // start comes first. Branch order matters because earlier flags win.
                if (when {
                        hasStartDateFirst -> false
                        hasEndDateFirst -> false
                        hasEndDateLast -> true
                        hasStartDateLast -> true
                        (hasMatchingConditionNameStartFirst && areBothConditionPresentation) -> false
                        (hasMatchingConditionNameEndFirst && areBothConditionPresentation) -> true
                        hasMatchingConditionNameStartFirst && !areBothConditionPresentation -> true
                        hasMatchingConditionNameEndFirst && !areBothConditionPresentation -> false
                        else -> return theirDate.compareTo(date)
                    }) return -1
                else return 1
            }
        }
        // Reached when either date is null, so the pair counts as equal.
        return 0
    }
}
