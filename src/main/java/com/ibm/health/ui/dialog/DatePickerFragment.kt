/*
 * Builds a date picker dialog that opens on a shared default date and only allows days from a
 * shared start date up to the moment the dialog is created. It then passes the chosen day to a
 * listener as a LocalDate. The listener lives in a plain field set by newInstance, and a pick is
 * dropped when that field is null.
 */
package com.ibm.health.ui.dialog

import android.app.DatePickerDialog
import android.app.Dialog
import android.os.Bundle
import android.widget.DatePicker
import androidx.fragment.app.DialogFragment
import com.ibm.health.ui.util.CalendarConstants
import java.util.Calendar
import java.util.Date
import org.threeten.bp.LocalDate

class DatePickerFragment : DialogFragment(), DatePickerDialog.OnDateSetListener {

    companion object {

        fun newInstance(dateSelectionListener: DateSelectionListener): DatePickerFragment {
            val datePickerFragment = DatePickerFragment()
            datePickerFragment.dateSelectionListener = dateSelectionListener
            return datePickerFragment
        }

        interface DateSelectionListener {
            fun onDateChanged(date: LocalDate)
        }
    }

    private var dateSelectionListener: DateSelectionListener? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dateToDisplay = CalendarConstants.DEFAULT_DATE

        val year = dateToDisplay[Calendar.YEAR]
        val month = dateToDisplay[Calendar.MONTH]
        val day = dateToDisplay[Calendar.DAY_OF_MONTH]

        return DatePickerDialog(requireContext(), this, year, month, day).also {
            // Both limits are epoch milliseconds, and the upper one is read once, when the dialog
            // is built.
            it.datePicker.minDate = CalendarConstants.START_DATE.timeInMillis
            it.datePicker.maxDate = Date().time
        }
    }

    override fun onDateSet(view: DatePicker, year: Int, month: Int, day: Int) {
        dateSelectionListener?.apply {
            // The picker counts months from zero while LocalDate counts them from one, so month 2
            // with day 5 becomes March 5.
            val localDate = LocalDate.of(year, month + 1, day)
            onDateChanged(localDate)
        }
    }
}
