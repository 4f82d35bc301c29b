/*
 * Serves appointment lookups for the GetUseCase contract by delegating to the appointment
 * interactor.
 */
package com.ibm.health.ega.ui.appointment.usecase

import com.ibm.ega.android.common.types.sequence
import com.ibm.ega.appointment.EgaAppointmentInteractor
import com.ibm.ega.appointment.models.item.Appointment
import com.ibm.health.ega.ui.common.usecase.GetUseCase
import io.reactivex.Maybe
import io.reactivex.Single

class GetAppointmentUseCase(
    private val interactor: EgaAppointmentInteractor
) : GetUseCase<Appointment> {

    override fun get(id: String): Maybe<Appointment> {
        return interactor.get(id)
    }

    override fun list(): Single<List<Appointment>> {
        // sequence converts each list result from the interactor into the List<Appointment> that
        // callers receive.
        return interactor.list().map { it.sequence() }
    }
}
