/*
 * Uploads a new procedure, then links it to an appointment by appending the procedure's reference
 * to the appointment's indications and uploading that appointment. upload runs these steps in
 * order: the new-check, the date fill, the procedure upload, the reference check, then
 * uploadAppointment. An error server flag on either upload becomes an exception that ends the
 * Single.
 */
package com.ibm.ega.android.procedure.usecase.appointment

import androidx.annotation.VisibleForTesting
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.Savable
import com.ibm.ega.android.common.rx.toSingleOrError
import com.ibm.ega.android.procedure.models.item.AppointmentProcedure
import com.ibm.ega.android.procedure.models.item.Procedure
import com.ibm.ega.appointment.EgaAppointmentInteractor
import com.ibm.ega.appointment.models.error.AppointmentProcedureException.AppointmentUploadException
import com.ibm.ega.appointment.models.error.AppointmentProcedureException.NoReferenceInProcedureException
import com.ibm.ega.appointment.models.error.AppointmentProcedureException.ProcedureNotNewException
import com.ibm.ega.appointment.models.error.AppointmentProcedureException.ProcedureUploadException
import com.ibm.ega.appointment.models.item.Appointment
import io.reactivex.Single
import javax.inject.Inject

class AddProcedureToAppointmentUseCase @Inject constructor(
    private val procedureSavable: Savable<Procedure, EgaError>,
    private val appointmentInteractor: EgaAppointmentInteractor
): EgaAddProcedureToAppointmentUseCase {
    override fun upload(procedure: Procedure, appointment: Appointment): Single<AppointmentProcedure> {
        return Single.just(procedure)
            .filter { it.serverFlag.isNew() } // 1. Procedure has never been uploaded yet and is therefore new
            .toSingleOrError(ProcedureNotNewException)
            .map { it.copyDateFromAppointmentIfMissing(appointment) } // Copy date from appointment if missing
            .flatMap { newProcedure ->
                procedureSavable.upload(newProcedure) // 2. Upload new procedure to server
                    .map { result ->
                        if (result.serverFlag.isError()) { // 2.1 Check if error occurred
                            // Throwing inside map makes the Single fail with this exception, so
                            // the appointment is never changed when the procedure upload reports
                            // an error.
                            throw ProcedureUploadException(result.serverFlag.toString())
                        }
                        // The server's returned procedure, not the input, is checked and linked;
                        // without a reference the Single fails with
                        // NoReferenceInProcedureException carrying its identifier.
                        result
                    }
                    .flatMap { pcd -> // 3. Procedure has reference?
                        Single.just(pcd).filter { it.reference != null }
                            .flatMap { uploadAppointment(it, appointment).toMaybe() }
                            .toSingleOrError(NoReferenceInProcedureException(pcd.identifier))
                    }
            }
    }

    private fun Procedure.copyDateFromAppointmentIfMissing(appointment: Appointment): Procedure {
        return if(date == null) {
            // The appointment's meta sortDate takes priority over its start; for example, an
            // undated procedure and an appointment with null meta take the appointment's start.
            this.copy(date = appointment.meta?.sortDate ?: appointment.start)
        } else {
            this
        }
    }

    @VisibleForTesting
    internal fun uploadAppointment(procedure: Procedure, appointment: Appointment)
            : Single<AppointmentProcedure> = // Add procedure reference to the appointment's indications
        Single.fromCallable { procedure.toReference() }
            .map { reference ->
                appointment.indication.toMutableList().also {
                    // The reference is appended after any existing indications on a new list, with
                    // no check for an entry already present.
                    it.add(reference)
                }.let {
                    appointment.copy(indication = it)
                }
            }.flatMap {// Send updated appointment to server
                appointmentInteractor.upload(it)
            }.map { result ->
                if (result.serverFlag.isError()) { // Check if error occurred (upload of appointment failed)
                    // As with the procedure upload, the error flag's text becomes the exception
                    // message.
                    throw AppointmentUploadException(result.serverFlag.toString())
                }
                result
            }.map { AppointmentProcedure(it, procedure) } // Create Pair of Procedure and corresponding appointment
}
