/*
 * Builds the detail and calendar presentations for one appointment by pairing the appointment
 * stream from connect with the medical cases linked to that appointment. execute zips the two
 * streams, so each emitted pair combines the n-th appointment with the n-th case list, and both
 * mappers run inside the BiFunction. When the medical case feature is off, an empty case list is
 * paired with the appointment instead.
 */
package com.ibm.health.ega.ui.appointment.usecase

import com.ibm.ega.appointment.EgaAppointmentInteractor
import com.ibm.ega.appointment.models.item.Appointment
import com.ibm.ega.medicalcase.EgaMedicalCaseInteractor
import com.ibm.ega.medicalcase.models.ObjectType
import com.ibm.ega.medicalcase.models.item.MedicalCase
import com.ibm.health.ega.ui.appointment.presentation.AppointmentCalendarPresentation
import com.ibm.health.ega.ui.appointment.presentation.AppointmentCalendarPresentationMapper
import com.ibm.health.ega.ui.appointment.presentation.AppointmentDetailPresentation
import com.ibm.health.ega.ui.appointment.presentation.AppointmentDetailPresentationMapper
import io.reactivex.Observable
import io.reactivex.functions.BiFunction

class GetAppointmentDetailUseCase(
    private val appointmentInteractor: EgaAppointmentInteractor,
    private val medicalCaseInteractor: EgaMedicalCaseInteractor,
    private val appointmentDetailPresentationMapper: AppointmentDetailPresentationMapper,
    private val appointmentCalendarPresentationMapper: AppointmentCalendarPresentationMapper
) {

    /**
     * With the feature disabled, Observable.just emits one list and completes, so zip emits at
     * most one pair and drops later appointment emissions from connect.
     */
    fun execute(appointmentId: String, isMedicalCaseFeatureEnabled: Boolean = false): Observable<Pair<AppointmentDetailPresentation, AppointmentCalendarPresentation>> =
        Observable.zip(
            createAppointmentObservable(appointmentId),
            createMedicalCaseSingle(appointmentId, isMedicalCaseFeatureEnabled),
            BiFunction { appointment: Appointment, medicalCases: List<MedicalCase> ->
                appointmentDetailPresentationMapper.toPresentation(appointment, medicalCases) to appointmentCalendarPresentationMapper.toPresentation(
                    appointment
                )
            }
        )

    private fun createAppointmentObservable(id: String): Observable<Appointment> =
        appointmentInteractor.connect(id)

    private fun createMedicalCaseSingle(id: String, isFeatureEnabled: Boolean): Observable<List<MedicalCase>> {
        return if (isFeatureEnabled) {
            // The id is queried together with ObjectType.APPOINTMENT, so only cases attached to
            // this appointment are returned.
            medicalCaseInteractor.listForId(id, ObjectType.APPOINTMENT)
                .toObservable()
        } else {
            Observable.just(emptyList())
        }
    }
}
