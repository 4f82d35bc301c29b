// Stand-in for material-calendarview 2.x (com.prolificinteractive:material-calendarview, LocalDate
// API; not served by any registry), written from the project's callers: the calendar view. It keeps the
// selected date, the shown month, the date range, the decorators and the selection listener.
// Its drawing is minimal: the shown month as a title (id month_name, when the app's resources
// declare that id) and the selected day below it, drawn as the decorators say.
package com.prolificinteractive.materialcalendarview

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import org.threeten.bp.LocalDate
import org.threeten.bp.format.DateTimeFormatter

fun interface OnDateSelectedListener {
    fun onDateSelected(widget: MaterialCalendarView, date: CalendarDay, selected: Boolean)
}

open class MaterialCalendarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    private val title = TextView(context).apply { id = resources.getIdentifier("month_name", "id", context.packageName) }
    private val day = TextView(context)
    private val decorators = ArrayList<DayViewDecorator>()
    private var listener: OnDateSelectedListener? = null
    private var state = State(null, null)

    var selectedDate: CalendarDay? = null
        set(value) {
            field = value
            showDay()
        }

    /** The day whose month is shown. */
    var currentDate: CalendarDay? = null
        set(value) {
            field = value
            title.text = value?.date?.format(DateTimeFormatter.ofPattern("LLLL yyyy"))
        }

    val minimumDate get() = state.minimumDate
    val maximumDate get() = state.maximumDate

    init {
        orientation = VERTICAL
        addView(title)
        addView(day)
        currentDate = CalendarDay.from(LocalDate.now())
    }

    fun setOnDateChangedListener(listener: OnDateSelectedListener?) {
        this.listener = listener
    }

    /** Tells the listener that [day] was selected or deselected, as a tap on it does. */
    fun dispatchOnDateSelected(day: CalendarDay, selected: Boolean) {
        listener?.onDateSelected(this, day, selected)
    }

    fun addDecorator(decorator: DayViewDecorator) {
        decorators += decorator
        showDay()
    }

    fun removeDecorators() {
        decorators.clear()
        showDay()
    }

    fun state() = state

    private fun showDay() {
        val facade = DayViewFacade()
        selectedDate?.let { date -> decorators.filter { it.shouldDecorate(date) }.forEach { it.decorate(facade) } }
        day.text = selectedDate?.date?.dayOfMonth?.toString()
        day.background = facade.selectionDrawable
    }

    inner class State(val minimumDate: CalendarDay?, val maximumDate: CalendarDay?) {
        fun edit() = StateBuilder(minimumDate, maximumDate)
    }

    inner class StateBuilder(private var minimumDate: CalendarDay?, private var maximumDate: CalendarDay?) {

        fun setMinimumDate(date: LocalDate?) = apply { minimumDate = date?.let { CalendarDay.from(it) } }

        fun setMaximumDate(date: LocalDate?) = apply { maximumDate = date?.let { CalendarDay.from(it) } }

        /** Applies the range; a selected date outside it is cleared. */
        fun commit() {
            state = State(minimumDate, maximumDate)
            val selected = selectedDate?.date ?: return
            if (minimumDate?.date?.isAfter(selected) == true || maximumDate?.date?.isBefore(selected) == true) selectedDate = null
        }
    }
}
