/*
 * Turns an encounter-based or appointment-based procedure into a calendar entry, with one overload
 * per source type and no shared state. Both read the procedure date as epoch milliseconds, build
 * the title with buildTitle from the first definition title and a practitioner name, and format
 * the practitioner address as a single line for the location. Encounters become all-day entries
 * whose start equals end, while appointments span one hour; both set a reminder 60 minutes before
 * start.
 */
package com.ibm.health.ega.ui.checkup.detail.presentation

import com.ibm.ega.android.procedure.models.item.AppointmentProcedure
import com.ibm.ega.android.procedure.models.item.EncounterProcedure
import com.ibm.health.ega.ui.common.util.formattedSingleLine
import com.ibm.health.ega.ui.common.util.takeIfNotBlank
import com.ibm.health.ui.util.isAfterNow
import com.ibm.health.ui.util.toTimeMillis
import java.util.concurrent.TimeUnit

class CheckupCalendarPresentationMapper {
    fun toPresentation(encounterProcedure: EncounterProcedure): CheckupCalendarPresentation {
        // A missing date becomes 0, so the start time, and the reminder derived from it, are then
        // counted from the epoch origin.
        val dateTimeMillis = encounterProcedure.procedure.date?.toTimeMillis() ?: 0L
        val notifyAtMillis = dateTimeMillis - TimeUnit.MINUTES.toMillis(DEFAULT_APPOINTMENT_DURATION_MINUTES)

        return CheckupCalendarPresentation(
            title = buildTitle(encounterProcedure.procedure.definition.firstOrNull()?.title, encounterProcedure.encounter.practitioner?.name?.text),
            type = encounterProcedure.procedure.category?.text,
            location = encounterProcedure.encounter.practitioner?.address?.formattedSingleLine(),
            startTimeMillis = dateTimeMillis,
            endTimeMillis = dateTimeMillis,
            notifyTimeMillis = notifyAtMillis,
            isAllDayEvent = true,
            isFutureAppointment = encounterProcedure.procedure.date?.toLocalDate().isAfterNow(),
        )
    }

    fun toPresentation(appointmentProcedure: AppointmentProcedure): CheckupCalendarPresentation {
        val dateTimeMillis = appointmentProcedure.procedure.date?.toTimeMillis() ?: 0L
        // With a 10:00 start, the end is 11:00 and the reminder, 60 minutes earlier, is 09:00.
        val endTimeMillis = dateTimeMillis + TimeUnit.MINUTES.toMillis(DEFAULT_APPOINTMENT_DURATION_MINUTES)
        val notifyAtMillis = dateTimeMillis - TimeUnit.MINUTES.toMillis(DEFAULT_APPOINTMENT_NOTIFY_TIME)

        return CheckupCalendarPresentation(
            title = buildTitle(appointmentProcedure.procedure.definition.firstOrNull()?.title, appointmentProcedure.appointment.participant.firstOrNull()?.actor?.name?.text),
            type = appointmentProcedure.procedure.category?.text,
            location = appointmentProcedure.appointment.participant.firstOrNull()?.actor?.address?.formattedSingleLine(),
            startTimeMillis = dateTimeMillis,
            endTimeMillis = endTimeMillis,
            notifyTimeMillis = notifyAtMillis,
            isAllDayEvent = false,
            isFutureAppointment = appointmentProcedure.procedure.date?.toLocalDate().isAfterNow(),
        )
    }

    private fun buildTitle(
        definition: String?,
        doctor: String?,
    ): String {
        // Appends " - " and the doctor text only when it passes takeIfNotBlank, so "Vaccination"
        // with "Practice A" gives "Vaccination - Practice A", and "Vaccination" alone when the
        // doctor text is blank.
        val procedureTitle = definition.takeIfNotBlank()?.let {
            "$it${doctor.takeIfNotBlank()?.let { name -> " - $name" } ?: ""}"
        }
        // Without a usable definition the doctor text is returned as given, and an empty string
        // only when it is null.
        return procedureTitle ?: doctor ?: ""
    }

    companion object {
        const val DEFAULT_APPOINTMENT_DURATION_MINUTES = 60L
        const val DEFAULT_APPOINTMENT_NOTIFY_TIME = 60L
    }
}
