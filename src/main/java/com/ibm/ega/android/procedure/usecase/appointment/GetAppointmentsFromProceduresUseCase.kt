/*
 * Refreshes the appointments and pairs each given procedure with the first appointment whose
 * indications reference its identifier; procedures that no appointment references are left out of
 * the result.
 */
package com.ibm.ega.android.procedure.usecase.appointment

import com.ibm.ega.android.common.types.sequence
import com.ibm.ega.android.procedure.models.item.AppointmentProcedure
import com.ibm.ega.android.procedure.models.item.Procedure
import com.ibm.ega.appointment.EgaAppointmentInteractor
import io.reactivex.Single
import javax.inject.Inject

/**
 * UseCase to get Appointment Procedure Pairs
 */
class GetAppointmentsFromProceduresUseCase @Inject constructor(
    private val appointmentInteractor: EgaAppointmentInteractor
) : EgaGetAppointmentsFromProceduresUseCase {

    /**
     * Matching uses contains on the reference text, so an identifier found inside a longer
     * reference also matches; null references never match.
     */
    override fun get(procedures: List<Procedure>): Single<List<AppointmentProcedure>> =
        appointmentInteractor.refresh().map { it.sequence() }.map { appointments ->
            procedures.mapNotNull { procedure ->
                appointments.firstOrNull { app ->
                    app.indication.any { it.reference?.contains(procedure.identifier) == true }
                }?.let { AppointmentProcedure(it, procedure) }
            }
        }
}
