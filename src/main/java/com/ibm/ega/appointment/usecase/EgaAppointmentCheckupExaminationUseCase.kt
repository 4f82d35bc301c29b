/*
 * Declares the contract for listing checkup-examination appointments, each wrapped as either an
 * error or an appointment.
 */
package com.ibm.ega.appointment.usecase

import arrow.core.Either
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.appointment.models.item.Appointment
import io.reactivex.Single

/**
 * Contract to retrieve Appointment items (Appointment)
 */
interface EgaAppointmentCheckupExaminationUseCase {

    fun list(): Single<List<Either<EgaError, Appointment>>>
}
