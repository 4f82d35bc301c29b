/*
 * Deletes a manually entered checkup by loading the appointment, finding the procedure named by
 * its first indication, deleting the appointment's timeline item, then deleting and removing that
 * procedure and finally the appointment. The steps run in sequence, so a failure in any one skips
 * everything after it.
 */
package com.ibm.health.ega.ui.checkup.usecase

import com.ibm.ega.android.procedure.EgaProcedureInteractor
import com.ibm.ega.android.timeline.EgaDeleteTimelineItemUseCase
import com.ibm.ega.appointment.EgaAppointmentInteractor
import com.ibm.ega.appointment.models.item.Appointment
import com.ibm.health.ega.ui.common.util.toTimelineItem
import io.reactivex.Single

class DeleteManualCheckupUseCase(
    private val appointmentInteractor: EgaAppointmentInteractor,
    private val deleteTimelineItemUseCase: EgaDeleteTimelineItemUseCase,
    private val procedureInteractor: EgaProcedureInteractor
) {
    fun execute(entryId: String): Single<Appointment> {
        return appointmentInteractor.get(entryId)
            .flatMapSingle { appointment ->
                // Placeholder id when the appointment has no indication
                val procedureIdentifier = appointment.indication.firstOrNull()?.id ?: "NONE"

                // The timeline deletion runs only once the procedure lookup yields a procedure.
                procedureInteractor.get(procedureIdentifier).flatMapSingle { procedure ->

                    deleteTimelineItemUseCase.delete(appointment.toTimelineItem())
                        .flatMapSingle {
                            // The procedure is taken from the enclosing lambda, so the timeline
                            // deletion's result is not used.
                            procedureInteractor.delete(procedure)
                                .flatMap { procedureInteractor.remove(it) }
                        }
                        .flatMap {
                            // Whatever the appointment removal emits becomes the value of the
                            // returned Single.
                            appointmentInteractor.delete(appointment).flatMap {
                                appointmentInteractor.remove(it)
                            }
                        }
                }
            }
    }
}
