/*
 * Turns an appointment into a calendar entry: the start becomes epoch millis, the end is fixed one
 * hour later and the reminder one hour earlier, and the title and location come from the first
 * specialty and the first participant.
 */
package com.ibm.health.ega.ui.appointment.presentation

import com.ibm.health.ega.ui.common.util.formattedSingleLine
import com.ibm.health.ega.ui.common.util.takeIfNotBlank
import com.ibm.health.ui.util.isAfterNow
import com.ibm.health.ui.util.toTimeMillis
import com.ibm.ega.appointment.models.item.Appointment
import java.util.concurrent.TimeUnit

/**
 * Mapper for [Appointment] to [AppointmentCalendarPresentation]
 *
 */
class AppointmentCalendarPresentationMapper {

    companion object {
        const val DEFAULT_APPOINTMENT_DURATION_MINUTES = 60L
        const val DEFAULT_APPOINTMENT_NOTIFY_TIME = 60L
    }

    /**
     * Map from [Appointment] to [AppointmentCalendarPresentation]
     */
    fun toPresentation(appointment: Appointment): AppointmentCalendarPresentation {
        // A missing start falls back to 0, which gives end 3,600,000 and notify -3,600,000; a
        // start at 10:00 gives end 11:00 and notify 09:00.
        val startTimeMillis = appointment.start?.toTimeMillis() ?: 0L
        val endTimeMillis = startTimeMillis + TimeUnit.MINUTES.toMillis(DEFAULT_APPOINTMENT_DURATION_MINUTES)
        val notifyTimeMillis = startTimeMillis - TimeUnit.MINUTES.toMillis(DEFAULT_APPOINTMENT_NOTIFY_TIME)
        val title = buildTitle(
            speciality = appointment.specialty.firstOrNull()?.text,
            doctor = appointment.participant.firstOrNull()?.actor?.name?.text
        )
        val type = appointment.appointmentType.text
        val location = appointment.participant.firstOrNull()?.actor?.address?.formattedSingleLine()
        // Only the calendar date of the start is compared, not its time of day.
        val isFutureAppointment = appointment.start?.toLocalDate().isAfterNow()

        return AppointmentCalendarPresentation(
            title = title,
            type = type,
            location = location,
            startTimeMillis = startTimeMillis,
            endTimeMillis = endTimeMillis,
            notifyTimeMillis = notifyTimeMillis,
            isAllDayEvent = false,
            isFutureAppointment = isFutureAppointment
        )
    }

    /**
     * "Cardiology" and "Dr A" give "Cardiology - Dr A"; a blank or null specialty yields the
     * doctor unchanged, and when both are null the title is an empty string.
     */
    private fun buildTitle(speciality: String?, doctor: String?): String =
        speciality?.takeIfNotBlank()?.let {
            "$it${doctor?.takeIfNotBlank()?.let { name -> " - $name" } ?: ""}"
        } ?: doctor ?: ""
}
