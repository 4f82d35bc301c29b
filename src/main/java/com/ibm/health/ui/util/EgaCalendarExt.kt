/*
 * Reads and writes the calendar's selected day as a LocalDate and sets its allowed date range.
 */
package com.ibm.health.ui.util

import com.ibm.health.ui.EgaCalendar
import com.prolificinteractive.materialcalendarview.CalendarDay
import org.threeten.bp.LocalDate

/**
 * Reads today's date when nothing is selected; setting a value selects that day, makes it the
 * current date and refreshes the decorator.
 */
var EgaCalendar.selectedCalendarDate: LocalDate
    get() = this.selectedDate?.date ?: LocalDate.now()
    set(value) {
        val day = CalendarDay.from(value)
        this.selectedDate = day
        this.currentDate = day
        this.updateDecorator(this.selectedDate)
    }

fun EgaCalendar.initState(
    minDate: LocalDate = Constants.MIN_DATE,
    maxDate: LocalDate = Constants.MAX_DATE
) {
    // The new bounds take effect only on commit; by default they come from the shared constants.
    this.state()
        .edit()
        .setMaximumDate(maxDate)
        .setMinimumDate(minDate)
        .commit()
}
