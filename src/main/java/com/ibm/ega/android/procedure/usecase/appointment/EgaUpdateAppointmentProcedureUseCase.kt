package com.ibm.ega.android.procedure.usecase.appointment

import com.ibm.ega.android.procedure.models.item.AppointmentProcedure
import io.reactivex.Single

/**
 * The appointment must already exist. The result holds the updated pair.
 */
interface EgaUpdateAppointmentProcedureUseCase {
    /**
     * Update an existing appointment, that should contain a procedure
     */
    fun update(appointmentProcedure: AppointmentProcedure): Single<AppointmentProcedure>
}
