/*
 * Filters the appointments from the interactor's refresh down to checkup examinations, keeping an
 * appointment when any coding of its type carries both the checkup code and the checkup coding
 * system.
 */
package com.ibm.ega.appointment.usecase

import arrow.core.Either
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.types.filterRight
import com.ibm.ega.appointment.EgaAppointmentInteractor
import com.ibm.ega.appointment.models.item.Appointment
import com.ibm.ega.appointment.models.item.AppointmentType
import io.reactivex.Single
import javax.inject.Inject

/**
 * Lists the appointments whose type is a checkup examination
 */
class AppointmentCheckupExaminationUseCase @Inject constructor(private val appointmentInteractor: EgaAppointmentInteractor) :
    EgaAppointmentCheckupExaminationUseCase {
    override fun list(): Single<List<Either<EgaError, Appointment>>> {
        return appointmentInteractor.refresh().map {
            // Code and system must both match, so a CHECKUP code under another system is rejected,
            // and an appointment whose type has an empty coding list never matches.
            it.filterRight { item ->
                item.appointmentType.coding.any { coding ->
                    coding.code == AppointmentType.CHECKUP_CODING_CODE && coding.system == AppointmentType.CHECKUP_CODING_SYSTEM
                }
           }
        }
    }
}
