/*
 * Converts an Appointment into an AppointmentTimelineItem for display on the timeline, taking the
 * first specialty as the title and the first participant's actor name as the description. The
 * reverse conversion is deprecated and rebuilds only a partial Appointment from what the timeline
 * item holds.
 */
package com.ibm.ega.android.timeline.converter

import com.ibm.ega.android.communication.converter.ModelConverter
import com.ibm.ega.android.communication.models.meta.Author
import com.ibm.ega.android.timeline.models.item.AppointmentTimelineItem
import com.ibm.ega.appointment.models.item.Appointment
import com.ibm.ega.appointment.models.item.AppointmentStatus
import com.ibm.ega.appointment.models.item.AppointmentType
import com.ibm.ega.appointment.models.item.Specialty

internal class TimelineAppointmentConverter : ModelConverter<Appointment, AppointmentTimelineItem> {

    /**
     * An empty specialty list gives Specialty.empty's text as the title. No participant, actor or
     * name gives an empty description. A missing author gives Author.Unknown.
     */
    override fun to(objFrom: Appointment): AppointmentTimelineItem {
        return AppointmentTimelineItem(
            identifier = objFrom.identifier,
            localIdentifier = objFrom.localIdentifier,
            title = objFrom.specialty.firstOrNull()?.text ?: Specialty.empty.text,
            date = objFrom.start,
            description = objFrom.participant.firstOrNull()?.actor?.name?.text ?: "",
            serverFlag = objFrom.serverFlag,
            author = objFrom.meta?.author ?: Author.Unknown(),
            indication = objFrom.indication
        )
    }

    @Deprecated("fetch the real object from the interactor instead rather than converting")
    override fun from(objOf: AppointmentTimelineItem): Appointment {
        // Fields the timeline item does not carry get fixed values: status Proposed, an empty type
        // and empty lists. Without a date this throws IllegalStateException.
        return Appointment(
            objOf.localIdentifier,
            objOf.identifier,
            AppointmentStatus.Proposed,
            emptyList(),
            AppointmentType.empty,
            objOf.date
                ?: throw IllegalStateException("Start date of the appointment should exist"),
            null,
            emptyList(),
            objOf.indication,
            objOf.serverFlag
        )
    }
}
