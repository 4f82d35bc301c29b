// Stand-in for material-calendarview 2.x (com.prolificinteractive:material-calendarview, LocalDate
// API; not served by any registry), written from the project's callers: one day of the calendar.
package com.prolificinteractive.materialcalendarview

import org.threeten.bp.LocalDate

class CalendarDay private constructor(val date: LocalDate) {

    val year get() = date.year

    override fun equals(other: Any?) = other is CalendarDay && other.date == date

    override fun hashCode() = date.hashCode()

    override fun toString() = "CalendarDay{$date}"

    companion object {
        @JvmStatic
        fun from(date: LocalDate) = CalendarDay(date)

        /** [month] counts from 1, as in LocalDate. */
        @JvmStatic
        fun from(year: Int, month: Int, day: Int) = CalendarDay(LocalDate.of(year, month, day))
    }
}
