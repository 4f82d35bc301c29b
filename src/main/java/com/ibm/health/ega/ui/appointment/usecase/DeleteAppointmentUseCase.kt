/*
 * Deletes an appointment by its identifier. It loads the appointment, deletes its timeline item,
 * then deletes the appointment and passes the result to remove.
 */
package com.ibm.health.ega.ui.appointment.usecase

import com.ibm.ega.android.timeline.EgaDeleteTimelineItemUseCase
import com.ibm.ega.appointment.EgaAppointmentInteractor
import com.ibm.ega.appointment.models.item.Appointment
import com.ibm.health.ega.ui.common.usecase.DeleteUseCase
import com.ibm.health.ega.ui.common.util.toTimelineItem
import io.reactivex.Single

class DeleteAppointmentUseCase(
    val appointmentInteractor: EgaAppointmentInteractor,
    val deleteTimelineItemUseCase: EgaDeleteTimelineItemUseCase
) : DeleteUseCase<Appointment> {

    override fun delete(identifier: String): Single<Appointment> {
        // get yields a Maybe, so when no appointment matches, flatMapSingle makes the returned
        // Single fail with NoSuchElementException and nothing is deleted.
        return appointmentInteractor.get(identifier)
            .flatMapSingle { appointment ->
                // delete timeline item before actually deleting appointment
                deleteTimelineItemUseCase.delete(appointment.toTimelineItem())
                    .flatMapSingle {
                        // remove receives the value emitted by delete, not the originally loaded
                        // appointment, and its result becomes the Single's value.
                        appointmentInteractor.delete(appointment).flatMap {
                            appointmentInteractor.remove(it)
                        }
                    }
            }
    }
}
