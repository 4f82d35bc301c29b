/*
 * Builds the detail-screen model from an appointment and its medical cases: the specialty and the
 * first participant's name fill the title and subtitle, the author metadata picks the source label
 * and the arrow flag, and each named case becomes a tag entry.
 */
package com.ibm.health.ega.ui.appointment.presentation

import com.ibm.ega.appointment.models.item.Appointment
import com.ibm.ega.medicalcase.models.item.MedicalCase
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.common.util.source
import com.ibm.health.ega.ui.common.util.isUpArrow
import com.ibm.health.ui.MedicalCaseEntryPresentation
import com.ibm.health.ui.util.toShortTimeString
import com.ibm.health.ui.util.toStandardDateString

/**
 * Mapper for [Appointment] and [List] of [MedicalCase]
 * to [AppointmentDetailPresentation]
 *
 */
class AppointmentDetailPresentationMapper {

    /**
     * Map from [Appointment] and [List] of [MedicalCase]
     * to [AppointmentDetailPresentation]
     */
    fun toPresentation(
        appointment: Appointment,
        medicalCases: List<MedicalCase>
    ): AppointmentDetailPresentation {
        // Missing specialty or participant names become empty strings, a missing author gives the
        // unknown-source string and no up arrow, and a missing start leaves both date and time
        // null.
        return AppointmentDetailPresentation(
            title = appointment.specialty.firstOrNull()?.text.orEmpty(),
            sourceIsUpArrow = appointment.meta?.author?.isUpArrow ?: false,
            subtitle = appointment.participant.firstOrNull()?.actor?.name?.text.orEmpty(),
            sourceResId = appointment.meta?.author?.source ?: R.string.ega_unknown,
            startDate = appointment.start?.toLocalDate()?.toStandardDateString(),
            shortTime = appointment.start?.toShortTimeString(),
            type = appointment.appointmentType.text,
            comment = appointment.comment,
            medicalCases = mapMedicalCases(medicalCases)
        )
    }

    private fun mapMedicalCases(medicalCases: List<MedicalCase>): List<MedicalCaseEntryPresentation> {
        // A case with no name is dropped through the labeled return, and the remaining cases keep
        // their input order.
        return medicalCases.mapNotNull {
            MedicalCaseEntryPresentation(
                entryId = it.identifier,
                tag = it.name ?: return@mapNotNull null
            )
        }
    }
}
