/*
 * Holds one checkup calendar entry: optional texts, epoch-millisecond start, end and reminder
 * times, and two flags.
 */
package com.ibm.health.ega.ui.checkup.detail.presentation

data class CheckupCalendarPresentation(
    val title: String?,
    val type: String?,
    val location: String?,
    val startTimeMillis: Long,
    val endTimeMillis: Long,
    val notifyTimeMillis: Long,
    val isAllDayEvent: Boolean,
    val isFutureAppointment: Boolean,
)
