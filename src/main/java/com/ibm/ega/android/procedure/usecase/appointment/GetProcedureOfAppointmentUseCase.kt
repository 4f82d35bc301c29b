/*
 * Turns an appointment id into an AppointmentProcedure that pairs the appointment with the
 * procedure its indications reference. The appointment is fetched first. Then a procedure id is
 * pulled from its indications, and then the procedure is fetched through the Gettable. Each of the
 * three steps that comes up empty fails the Single with its own AppointmentProcedureException.
 */
package com.ibm.ega.android.procedure.usecase.appointment

import com.ibm.ega.android.common.Gettable
import com.ibm.ega.android.common.rx.toSingleOrError
import com.ibm.ega.android.communication.models.items.Reference
import com.ibm.ega.android.procedure.models.item.AppointmentProcedure
import com.ibm.ega.android.procedure.models.item.Procedure
import com.ibm.ega.appointment.EgaAppointmentInteractor
import com.ibm.ega.appointment.models.error.AppointmentProcedureException
import com.ibm.ega.appointment.models.item.Appointment
import io.reactivex.Single
import okhttp3.HttpUrl
import javax.inject.Inject

class GetProcedureOfAppointmentUseCase @Inject constructor(
    private val procedureGetable: Gettable<String, Procedure>,
    private val appointmentInteractor: EgaAppointmentInteractor
) : EgaGetProcedureOfAppointmentUseCase {

    /**
     * The procedure lookup is nested inside the appointment's flatMap so that the appointment is
     * still in scope when the pair is built. An error from extractProcedureId ends the chain
     * before any procedure fetch.
     */
    override fun get(usingAppointmentId: String): Single<AppointmentProcedure> =
        appointmentInteractor
            .get(usingAppointmentId)
            .toSingleOrError(AppointmentProcedureException.AppointmentNotFoundException(usingAppointmentId))
            .flatMap { appointment ->
                extractProcedureId(ofAppointment = appointment)
                    .flatMap { procedureId ->
                        procedureGetable
                            .get(procedureId)
                            .toSingleOrError(AppointmentProcedureException.ProcedureNotFoundException(procedureId))
                    }
                    .map { procedure ->
                        AppointmentProcedure(
                            appointment = appointment,
                            procedure = procedure
                        )
                    }
            }


    internal fun extractProcedureId(ofAppointment: Appointment): Single<String> =
        Single.just(ofAppointment.indication)
            .map { indications: List<Reference> ->
                indications
                    .filter { !it.reference.isNullOrEmpty() }
                    .map { indication ->
                        indication.toProcedureId(ofAppointment.identifier)
                    }
            }
            .filter { it.isNotEmpty() }
            .map { procedureIds ->
                procedureIds.first()
            }
            .toSingleOrError(
                AppointmentProcedureException.NoProcedureReferenceInAppointmentException(ofAppointment.identifier)
            )

    // The procedure id is the last path segment of the reference URL.
    private fun Reference.toProcedureId(ofAppointment: String) =
        HttpUrl.parse(reference)?.pathSegments()?.last()
            ?: throw AppointmentProcedureException.NoProcedureReferenceInAppointmentException(ofAppointment)
}
