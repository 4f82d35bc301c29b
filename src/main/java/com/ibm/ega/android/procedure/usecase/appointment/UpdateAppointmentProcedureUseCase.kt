package com.ibm.ega.android.procedure.usecase.appointment

import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.Savable
import com.ibm.ega.android.common.rx.toSingleOrError
import com.ibm.ega.android.procedure.models.item.AppointmentProcedure
import com.ibm.ega.android.procedure.models.item.Procedure
import com.ibm.ega.appointment.models.error.AppointmentProcedureException
import com.ibm.ega.appointment.models.item.Appointment
import io.reactivex.Single
import javax.inject.Inject

/**
 * Implementation to update an existing [Appointment] and an existing [Procedure].
 * Throws [AppointmentProcedureException] in case the upload was not possible.
 *
 * @property procedureSavable intended to persist new values for an existing [Procedure] entity
 * @property appointmentSavable intended to persist new values for an existing [Appointment] entity
 */
class UpdateAppointmentProcedureUseCase @Inject constructor(
    private val procedureSavable: Savable<Procedure, EgaError>,
    private val appointmentSavable: Savable<Appointment, EgaError>
) : EgaUpdateAppointmentProcedureUseCase {

    /**
     * Persists an updated [Appointment] entity and afterwards the [Procedure] entity.
     * Both entities must not be new, otherwise the corresponding [AppointmentProcedureException] is emitted.
     * In addition, if the given [Procedure.date] is not set, it will be filled with the [Appointment.meta.sortDate] field,
     * or with [Appointment.start] if no sort date is available.
     *
     * @param appointmentProcedure the instance to be persisted
     * @return a [Single]
     */
    override fun update(appointmentProcedure: AppointmentProcedure): Single<AppointmentProcedure> =
        Single.just(appointmentProcedure)
            .filter { it.procedure.serverFlag.isNew() == false }
            .toSingleOrError(AppointmentProcedureException.ProcedureNewException)
            .filter { it.appointment.serverFlag.isNew() == false }
            .toSingleOrError(AppointmentProcedureException.AppointmentNewException)
            .flatMap {
                // Both "not new" checks run before this, so a new procedure also stops the
                // appointment from being uploaded. The appointment goes first, and an appointment
                // error means the procedure is never uploaded.
                appointmentSavable.upload(it.appointment)
            }
            .checkAppointmentServerFlag()
            .flatMap { appointment ->
                Single.just(appointmentProcedure.procedure)
                    .map { it.copyDateFromAppointmentIfMissing(appointment) }
                    .flatMap { procedure ->
                        procedureSavable.upload(procedure)
                    }
                    .checkProcedureServerFlag()
                    .map { procedure ->
                        AppointmentProcedure(
                            appointment,
                            procedure
                        )
                    }
            }

    /**
     * Copy the [Appointment.meta.sortDate] into the [Procedure.date] in case it is not set.
     * Falls back to [Appointment.start] if no sort date is available.
     *
     * @receiver the [Procedure] instance that should be updated
     * @param appointment the instance to get the date from
     * @return a new instance of [Procedure] with an additional [Procedure.date]
     *  if the given [Procedure] instance did not contain one yet
     */
    private fun Procedure.copyDateFromAppointmentIfMissing(appointment: Appointment): Procedure =
        if (date == null) {
            // Uses the appointment returned by the upload, not the one passed in. If sortDate and
            // start are both null, the date stays null.
            copy(
                date = appointment.meta?.sortDate ?: appointment.start
            )
        } else this

    /**
     * Throws [AppointmentProcedureException.AppointmentUploadException] if
     * the upload of the [Appointment] was not successful.
     *
     * @return the unchanged [Appointment] if the upload was successful.
     */
    private fun Single<Appointment>.checkAppointmentServerFlag(): Single<Appointment> =
        map {
            // A failed upload still comes back as a value whose serverFlag marks the error.
            // Throwing inside map turns it into an error emission on the Single, which skips the
            // procedure upload.
            if (it.serverFlag.isError())
                throw AppointmentProcedureException.AppointmentUploadException(it.serverFlag.toString())
            else it
        }

    /**
     * Throws [AppointmentProcedureException.ProcedureUploadException] if
     * the upload of the [Procedure] was not successful.
     *
     * @return the unchanged [Procedure] if the upload was successful.
     */
    private fun Single<Procedure>.checkProcedureServerFlag(): Single<Procedure> =
        map {
            // By now the appointment has already been uploaded. This error does not undo that
            // upload, so the caller may see an error while the updated appointment is already
            // persisted.
            if (it.serverFlag.isError())
                throw AppointmentProcedureException.ProcedureUploadException(it.serverFlag.toString())
            else it
        }
}
