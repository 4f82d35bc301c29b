package com.ibm.health.ega.ui.appointment.presentation

/**
 * Presentation model for appointment calendar UI
 *
 */
data class AppointmentCalendarPresentation(
    val title: String?,
    val type: String?,
    val location: String?,
    val startTimeMillis: Long,
    val endTimeMillis: Long,
    val notifyTimeMillis: Long,
    val isAllDayEvent: Boolean,
    val isFutureAppointment: Boolean
)
