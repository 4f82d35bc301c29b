package com.ibm.health.ega.ui.checkup

import com.ibm.ega.android.procedure.models.item.AppointmentProcedure

class CheckupMapper {
    companion object {
        /**
         * Only the first procedure definition and first participant are read; a missing title,
         * rhythm or reason becomes an empty string, while a missing start leaves date and time
         * null.
         */
        fun appointmentProcedureToEntity(appointmentProcedure: AppointmentProcedure) = CheckupEntity(
            identfier = appointmentProcedure.appointment.identifier,
            title = appointmentProcedure.procedure.definition.firstOrNull()?.title.orEmpty(),
            time = appointmentProcedure.appointment.start?.toLocalTime(),
            date = appointmentProcedure.appointment.start?.toLocalDate(),
            note = appointmentProcedure.appointment.comment,
            practitioner = appointmentProcedure.appointment.participant.firstOrNull()?.actor?.name?.text,
            rhythm =  appointmentProcedure.procedure.definition.firstOrNull()?.timingDescription.orEmpty(),
            description = appointmentProcedure.procedure.definition.firstOrNull()?.reason.orEmpty()
        )
    }
}
