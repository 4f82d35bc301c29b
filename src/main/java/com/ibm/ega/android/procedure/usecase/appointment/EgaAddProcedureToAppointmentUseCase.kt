package com.ibm.ega.android.procedure.usecase.appointment

import com.ibm.ega.android.procedure.models.item.AppointmentProcedure
import com.ibm.ega.android.procedure.models.item.Procedure
import com.ibm.ega.appointment.models.item.Appointment
import io.reactivex.Single

/**
 * The returned Single emits the updated appointment paired with the uploaded procedure.
 */
interface EgaAddProcedureToAppointmentUseCase {
    /**
     * Will upload a new Procedure and update references in appointment.
     */
    fun upload(procedure: Procedure, appointment: Appointment): Single<AppointmentProcedure>
}
