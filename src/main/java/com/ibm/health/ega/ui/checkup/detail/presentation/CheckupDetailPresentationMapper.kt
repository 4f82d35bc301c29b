/*
 * Builds detail view values from an encounter or an appointment procedure. Title, interval and
 * description come from the first procedure definition, and missing texts become empty strings,
 * while date and time stay null when the procedure has no date. The subtitle resource falls back
 * to R.string.ega_unknown and the arrow flag to false when no author is recorded.
 */
package com.ibm.health.ega.ui.checkup.detail.presentation

import com.ibm.ega.android.procedure.models.item.AppointmentProcedure
import com.ibm.ega.android.procedure.models.item.EncounterProcedure
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.common.util.source
import com.ibm.health.ega.ui.common.util.isUpArrow
import com.ibm.health.ui.util.toShortTimeString
import com.ibm.health.ui.util.toStandardDateString

class CheckupDetailPresentationMapper {
    /**
     * Encounters supply no time or comment here, so time and note are always empty strings, unlike
     * the appointment overload.
     */
    fun map(encounterProcedure: EncounterProcedure) =
        CheckupDetailPresentation(
            title = encounterProcedure.procedure.definition.firstOrNull()?.title ?: "",
            practitioner = encounterProcedure.encounter.practitioner?.name?.text ?: "",
            subtitleResId = encounterProcedure.encounter.meta?.author?.source ?: R.string.ega_unknown,
            isArrowUp = encounterProcedure.encounter.meta?.author?.isUpArrow ?: false,
            date = encounterProcedure.procedure.date?.toLocalDate()?.toStandardDateString(),
            time = "",
            note = "",
            interval = encounterProcedure.procedure.definition.firstOrNull()?.timingDescription ?: "",
            description = encounterProcedure.procedure.definition.firstOrNull()?.description ?: "",
        )

    /**
     * Takes the practitioner from the first participant's actor, the time from the procedure date
     * and the note from the appointment comment.
     */
    fun map(appointmentProcedure: AppointmentProcedure) =
        CheckupDetailPresentation(
            title = appointmentProcedure.procedure.definition.firstOrNull()?.title ?: "",
            practitioner = appointmentProcedure.appointment.participant.firstOrNull()?.actor?.name?.text ?: "",
            subtitleResId = appointmentProcedure.appointment.meta?.author?.source ?: R.string.ega_unknown,
            isArrowUp = appointmentProcedure.appointment.meta?.author?.isUpArrow ?: false,
            date = appointmentProcedure.procedure.date?.toLocalDate()?.toStandardDateString(),
            time = appointmentProcedure.procedure.date?.toShortTimeString(),
            note = appointmentProcedure.appointment.comment ?: "",
            interval = appointmentProcedure.procedure.definition.firstOrNull()?.timingDescription ?: "",
            description = appointmentProcedure.procedure.definition.firstOrNull()?.description ?: "",
        )
}
