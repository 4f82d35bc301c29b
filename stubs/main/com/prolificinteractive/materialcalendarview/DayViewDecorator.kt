// Stand-in for material-calendarview 2.x (com.prolificinteractive:material-calendarview, LocalDate
// API; not served by any registry), written from the project's callers: decorators, which change how a day
// is drawn.
package com.prolificinteractive.materialcalendarview

import android.graphics.drawable.Drawable

interface DayViewDecorator {
    fun shouldDecorate(day: CalendarDay): Boolean
    fun decorate(view: DayViewFacade)
}

/** Collects what the decorators set for one day. */
class DayViewFacade {
    internal var selectionDrawable: Drawable? = null

    fun setSelectionDrawable(drawable: Drawable) {
        selectionDrawable = drawable
    }
}
