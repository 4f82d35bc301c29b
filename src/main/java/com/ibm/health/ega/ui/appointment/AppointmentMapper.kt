/*
 * Converts between the screen-side AppointmentEntity and the domain Appointment in both
 * directions. The status is not stored and is derived from the start time each time an entity is
 * turned into an Appointment. appointmentToEntity takes the local date and time in the start's own
 * zone, while entityToAppointment reattaches the device's default zone to them.
 */
package com.ibm.health.ega.ui.appointment

import com.ibm.ega.appointment.models.item.Appointment
import com.ibm.ega.appointment.models.item.AppointmentStatus
import com.ibm.health.ega.ui.appointment.entryflow.AppointmentState
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime

internal class AppointmentMapper {
    companion object {
        fun entityToAppointment(entity: AppointmentEntity): Appointment {
            // The entity's date and time are passed as they are, so both are expected to be set;
            // appointmentId is used as both the local and the remote identifier.
            val start = ZonedDateTime.of(entity.date, entity.time, ZoneId.systemDefault())

            return Appointment(
                localIdentifier = entity.appointmentId,
                identifier = entity.appointmentId,
                appointmentType = entity.appointmentType,
                specialty = entity.speciality,
                comment = entity.comment,
                participant = entity.participant,
                start = start,
                status = getAppointmentStatus(start),
                indication = emptyList()
            )
        }

        /**
         * A null start gives a null date and time. indication and status are not kept
         * and are recomputed on the way back.
         */
        fun appointmentToEntity(appointment: Appointment, state: AppointmentState) = AppointmentEntity(
            appointmentId = appointment.identifier,
            appointmentType = appointment.appointmentType,
            speciality = appointment.specialty,
            comment = appointment.comment,
            time = appointment.start?.toLocalTime(),
            date = appointment.start?.toLocalDate(),
            participant = appointment.participant,
            appointmentState = state
        )

        /**
         * Only a start strictly after the current moment is Proposed; for example, a start
         * tomorrow at 10:00 gives Proposed, while one yesterday, or one exactly equal to now,
         * gives Fulfilled.
         */
        fun getAppointmentStatus(dateTime: ZonedDateTime) =
            if (dateTime.isAfter(ZonedDateTime.now())) {
                AppointmentStatus.Proposed
            } else {
                AppointmentStatus.Fulfilled
            }
    }
}
