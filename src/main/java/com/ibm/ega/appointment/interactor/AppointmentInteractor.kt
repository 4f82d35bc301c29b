/*
 * Reads and writes appointments through the shared StandardInteractor logic over
 * AppointmentRepository, keyed by appointmentLocalIdentifier. get is extended so that a missing
 * appointment goes to ifEmptyDeleteFromMedicalCases with the APPOINTMENT object type, together
 * with the feature toggle and medical case interactors. The lookup by procedure goes to the
 * repository directly.
 */
package com.ibm.ega.appointment.interactor

import arrow.core.Either
import com.ibm.ega.android.common.data.StandardInteractor
import com.ibm.ega.android.communication.interactor.toggle.EgaFeatureToggleInteractor
import com.ibm.ega.appointment.AppointmentError
import com.ibm.ega.appointment.EgaAppointmentInteractor
import com.ibm.ega.appointment.data.repositories.appointment.AppointmentRepository
import com.ibm.ega.appointment.models.item.Appointment
import com.ibm.ega.medicalcase.EgaMedicalCaseInteractor
import com.ibm.ega.medicalcase.models.ObjectType
import com.ibm.ega.medicalcase.util.ifEmptyDeleteFromMedicalCases
import io.reactivex.Maybe
import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Items are keyed by localIdentifier, the same key the appointment cache uses.
 */
@Singleton
class AppointmentInteractor @Inject constructor(
    private val repository: AppointmentRepository,
    private val medicalCaseInteractor: EgaMedicalCaseInteractor,
    private val toggleInteractor: EgaFeatureToggleInteractor
) : StandardInteractor<String, Appointment, AppointmentError>(
    repository = repository,
    identifierProvider = appointmentLocalIdentifier
), EgaAppointmentInteractor {

    /**
     * An appointment that no longer exists is also removed from the medical cases that list it.
     */
    override fun get(id: String): Maybe<Appointment> =
        super.get(id).ifEmptyDeleteFromMedicalCases(
            id,
            ObjectType.APPOINTMENT,
            toggleInteractor,
            medicalCaseInteractor
        )

    /**
     * Skips StandardInteractor and the medical-case cleanup that get adds. An error comes back as
     * a Left of AppointmentError inside a successful Single.
     */
    override fun getByProcedureId(procedureId: String): Single<Either<AppointmentError, Appointment>> =
        repository.getByProcedureId(procedureId)
}
