/*
 * Extracts a Date's day of month via a default-time-zone Calendar.
 */
package com.ibm.health.ega.ui.timeline.util

import java.util.Calendar
import java.util.Date

fun Date.dayOfMonth(): Int {
    val cal = Calendar.getInstance()
    cal.time = this
    return cal.get(Calendar.DAY_OF_MONTH)
}
