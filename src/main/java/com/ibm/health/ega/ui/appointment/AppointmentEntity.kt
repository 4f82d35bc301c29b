/*
 * Holds one appointment's editable state as a StoreEntity, with nullable date and time so that an
 * entry that is not filled in yet can still be stored. The companion supplies placeholder values
 * for a new entry.
 */
package com.ibm.health.ega.ui.appointment

import com.ibm.ega.android.communication.models.items.HumanName
import com.ibm.ega.android.communication.models.items.Participant
import com.ibm.ega.android.communication.models.items.Practitioner
import com.ibm.ega.appointment.models.item.AppointmentType
import com.ibm.ega.appointment.models.item.Specialty
import com.ibm.health.ega.ui.appointment.entryflow.AppointmentState
import com.ibm.health.ega.ui.common.persistence.StoreEntity
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalTime
import org.threeten.bp.ZonedDateTime

/**
 * areOptionalsVisible and dateFromSickLeave have defaults, and
 * AppointmentMapper.appointmentToEntity leaves both at those defaults.
 */
data class AppointmentEntity(
    val appointmentId: String,
    val speciality: List<Specialty>,
    val date: LocalDate?,
    val time: LocalTime?,
    val appointmentType: AppointmentType,
    val comment: String?,
    val participant: List<Participant>,
    val appointmentState: AppointmentState,
    val areOptionalsVisible: Boolean = false,
    val dateFromSickLeave: ZonedDateTime? = null
) : StoreEntity {

    companion object {
        val EMPTY_PARTICIPANT =
            Participant(
                individual = null,
                actor = Practitioner(
                    identifier = "NONE",
                    name = HumanName(null, null, null, "")
                ),
                status = null
            )

        /**
         * Starts a new entry in the CREATE state with no id, specialties or participants; date and
         * time are null, so both must be set before entityToAppointment combines them.
         */
        val EMPTY = AppointmentEntity(
            appointmentId = "",
            speciality = emptyList(),
            date = null,
            time = null,
            appointmentType = AppointmentType.empty,
            comment = null,
            participant = emptyList(),
            appointmentState = AppointmentState.CREATE
        )
    }
}
