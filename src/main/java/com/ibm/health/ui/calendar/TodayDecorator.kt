/*
 * Highlights the current date in a calendar view by giving today's cell a circle selection
 * drawable.
 */
package com.ibm.health.ui.calendar

import android.content.Context
import com.ibm.health.ui.R
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.DayViewDecorator
import com.prolificinteractive.materialcalendarview.DayViewFacade
import org.threeten.bp.LocalDate

class TodayDecorator(private val context: Context?) : DayViewDecorator {

    override fun shouldDecorate(day: CalendarDay): Boolean {
        // Only one day matches: the device's local date at the moment of the check.
        return day == CalendarDay.from(LocalDate.now())
    }

    override fun decorate(view: DayViewFacade) {
        // With a null context nothing is set and the day keeps its default look.
        context?.getDrawable(R.drawable.ega_calendar_today_circle)?.let {
            view.setSelectionDrawable(it)
        }
    }
}
