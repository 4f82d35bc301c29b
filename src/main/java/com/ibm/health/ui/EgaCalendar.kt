/*
 * Extends a MaterialCalendarView to pass date changes to an optional callback, toggle a today
 * decorator, and open a year picker when the month title is tapped. A year picked there becomes
 * both the selected and the current date and is passed on through dispatchOnDateSelected.
 */
package com.ibm.health.ui

import android.app.DatePickerDialog
import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.ibm.health.ui.calendar.TodayDecorator
import com.ibm.health.ui.dialog.YearPickerDialogFragment
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.MaterialCalendarView
import org.threeten.bp.LocalDate

class EgaCalendar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : MaterialCalendarView(context, attrs) {

    var dateChangedListener: ((CalendarDay) -> Unit)? = null

    init {
        setChangeDateListener()
        setYearPickerListener()
    }

    private fun setChangeDateListener() {
        // The callback gets the view's selectedDate after the decorator update, not the date
        // argument; the reassignment below runs only when selectedDate is non-null and differs
        // from date.
        setOnDateChangedListener { widget, date, selected ->
            updateDecorator(selectedDate)
            selectedDate?.also {
                dateChangedListener?.invoke(it)
            }
            if (selectedDate?.equals(date) == false) {
                selectedDate = date
            }
        }
    }

    private fun setYearPickerListener() {
        findViewById<TextView>(R.id.month_name)?.setOnClickListener {
            // The picker opens only when the minimum, maximum and selected dates are all set,
            // which the non-null assertions below depend on.
            if (minimumDate != null && maximumDate != null && selectedDate != null) {
                val yearFragment = YearPickerDialogFragment.newInstance(
                    selectedDate!!.date,
                    minimumDate!!.year,
                    maximumDate!!.year
                )
                yearFragment.setListener(DatePickerDialog.OnDateSetListener { view, year, month, dayOfMonth ->
                    val calendarDay = CalendarDay.from(year, month, dayOfMonth)
                    selectedDate = calendarDay
                    currentDate = calendarDay
                    dispatchOnDateSelected(calendarDay, true)
                })
                // Requires the view's context to be a FragmentActivity, or the cast throws.
                yearFragment.show((context as FragmentActivity).supportFragmentManager, "javaClass")
            }
        }
    }

    /**
     * Clears all decorators when the given date is today and otherwise adds a new TodayDecorator;
     * a null date does nothing.
     */
    fun updateDecorator(selectedDate: CalendarDay?) {
        selectedDate?.let { date ->
            if (date.date == LocalDate.now()) {
                removeDecorators()
            } else {
                addDecorator(TodayDecorator(context))
            }
        }
    }
}
