package com.ibm.ega.android.procedure.usecase.appointment

import com.ibm.ega.android.procedure.models.item.AppointmentProcedure
import io.reactivex.Single

/**
 * UseCase to get a Procedure of the assigned appointment
 */
interface EgaGetProcedureOfAppointmentUseCase {
    /**
     * The id selects the appointment. The result pairs it with its procedure.
     */
    fun get(usingAppointmentId: String): Single<AppointmentProcedure>
}
