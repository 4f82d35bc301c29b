package com.ibm.ega.appointment

import arrow.core.Either
import com.ibm.ega.android.common.Interactor
import com.ibm.ega.appointment.models.item.Appointment
import io.reactivex.Single

/**
 * Interface for interacting with Appointments
 *
 */
interface EgaAppointmentInteractor : Interactor<String, Appointment, AppointmentError> {
    /**
     * Gets a Single Appointment by Procedure Id
     *
     * @return Single Appointment
     */
    fun getByProcedureId(procedureId: String): Single<Either<AppointmentError, Appointment>>
}
