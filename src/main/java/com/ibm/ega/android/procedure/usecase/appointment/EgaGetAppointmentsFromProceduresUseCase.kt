/*
 * Declares the lookup that pairs given procedures with the appointments that reference them,
 * returned as one list.
 */
package com.ibm.ega.android.procedure.usecase.appointment

import com.ibm.ega.android.procedure.models.item.AppointmentProcedure
import com.ibm.ega.android.procedure.models.item.Procedure
import io.reactivex.Single

/**
 * UseCase to get Appointments of [procedures]
 */
interface EgaGetAppointmentsFromProceduresUseCase {
    fun get(procedures: List<Procedure>): Single<List<AppointmentProcedure>>
}
