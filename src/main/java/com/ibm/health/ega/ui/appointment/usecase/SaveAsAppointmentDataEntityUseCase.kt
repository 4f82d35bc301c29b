/*
 * Prepares an editable entity for an existing appointment. The appointment is fetched by id,
 * mapped to an entity in UPDATE state, and passed as the source Single to the store's
 * loadOrInitialize.
 */
package com.ibm.health.ega.ui.appointment.usecase

import com.ibm.ega.appointment.EgaAppointmentInteractor
import com.ibm.health.ega.ui.appointment.AppointmentEntity
import com.ibm.health.ega.ui.appointment.AppointmentMapper
import com.ibm.health.ega.ui.appointment.entryflow.AppointmentState
import com.ibm.health.ega.ui.common.persistence.EntityStore
import com.ibm.health.ega.ui.common.usecase.SaveUseCase
import io.reactivex.Single

class SaveAsAppointmentDataEntityUseCase(private val appointmentInteractor: EgaAppointmentInteractor,
                                                  private val store: EntityStore<AppointmentEntity>) : SaveUseCase<AppointmentEntity, String> {

    /**
     * The parameter is an appointment id, not an entity. toSingle makes an empty Maybe fail with
     * NoSuchElementException.
     */
    override fun saveOrUpdate(entity: String): Single<AppointmentEntity> {
        return store.loadOrInitialize(appointmentInteractor.get(entity)
                                              .toSingle()
                                              .map { AppointmentMapper.appointmentToEntity(it, AppointmentState.UPDATE) })
    }
}
