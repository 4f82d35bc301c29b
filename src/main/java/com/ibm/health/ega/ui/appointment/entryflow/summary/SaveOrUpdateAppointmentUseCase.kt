/*
 * Saves the appointment held in the entity store to the backend and, if a sick-leave date is set,
 * records that date in the suggestion. saveOrUpdate runs three steps in order:
 * mapAppointmentEntity builds an Appointment from the stored entity, uploadAppointment uploads it,
 * adds it to the timeline and writes its identifier back to the store, and addSuggestion updates
 * the suggestion. Nothing runs until the returned Single is subscribed.
 */
package com.ibm.health.ega.ui.appointment.entryflow.summary

import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.PaginatingFilter
import com.ibm.ega.android.common.PaginatingInteractor
import com.ibm.ega.android.common.model.PaginationToken
import com.ibm.ega.android.timeline.models.item.TimelineItem
import com.ibm.ega.appointment.EgaAppointmentInteractor
import com.ibm.ega.appointment.models.item.Appointment
import com.ibm.ega.condition.EgaSuggestionInteractor
import com.ibm.ega.condition.suggestion.models.item.Suggestion
import com.ibm.health.ega.ui.appointment.AppointmentEntity
import com.ibm.health.ega.ui.appointment.AppointmentMapper
import com.ibm.health.ega.ui.appointment.entryflow.AppointmentState
import com.ibm.health.ega.ui.common.persistence.EntityStore
import com.ibm.health.ega.ui.common.util.toTimelineItem
import com.ibm.health.ui.util.toZoneDateTime
import io.reactivex.Maybe
import io.reactivex.Single
import org.threeten.bp.LocalDateTime

class SaveOrUpdateAppointmentUseCase(
    private val egaAppointmentInteractor: EgaAppointmentInteractor,
    private val suggestionInteractor: EgaSuggestionInteractor,
    private val egaPaginatingTimelineInteractor: PaginatingInteractor<String, EgaError, TimelineItem, PaginationToken, PaginatingFilter<TimelineItem>>,
    private val store: EntityStore<AppointmentEntity>) {

    fun saveOrUpdate(): Single<AppointmentEntity> {
        // Each step takes the previous Single, so any error stops the later steps. If the store
        // holds no entity, flatMapSingle signals NoSuchElementException.
        return mapAppointmentEntity(store.load())
            .let(::uploadAppointment)
            .let(::addSuggestion)
    }

    /**
     * For UPDATE the existing appointment is fetched by id. Otherwise a new one is created and
     * saved first, so it exists before upload.
     */
    private fun mapAppointmentEntity(maybe: Maybe<AppointmentEntity>): Single<Appointment> =
        maybe.flatMapSingle { appointmentEntity ->
            (if (appointmentEntity.appointmentState == AppointmentState.UPDATE)
                egaAppointmentInteractor.get(appointmentEntity.appointmentId).toSingle()
            else
                egaAppointmentInteractor.create().flatMap(egaAppointmentInteractor::save))
                    .map { appointment ->
                        val time = LocalDateTime.of(appointmentEntity.date, appointmentEntity.time).toZoneDateTime()
                        // The entity's fields overwrite the appointment's. Status comes from the
                        // combined date and time, which also becomes the start.
                        appointment.copy(status = AppointmentMapper.getAppointmentStatus(time),
                            specialty = appointmentEntity.speciality,
                            appointmentType = appointmentEntity.appointmentType,
                            start = time,
                            comment = appointmentEntity.comment,
                            participant = appointmentEntity.participant)}
        }

    /**
     * The timeline save result is mapped back to the uploaded appointment, so the store update can
     * use its identifier.
     */
    private fun uploadAppointment(single: Single<Appointment>): Single<AppointmentEntity> =
        single.flatMap { appointment -> egaAppointmentInteractor.upload(appointment)
            .flatMap { uploaded -> egaPaginatingTimelineInteractor.save(uploaded.toTimelineItem()).map { uploaded } }
            .flatMap { store.update { entity -> entity.copy(it.identifier) } }
        }

    /**
     * Emits the stored entity as it is after the upload update.
     */
    private fun addSuggestion(single: Single<AppointmentEntity>): Single<AppointmentEntity> =
        single.flatMap { appointmentEntity ->
            if (appointmentEntity.dateFromSickLeave != null) {
                suggestionInteractor.load().flatMap {
                    // Appends the date to the already processed start dates without checking for
                    // duplicates.
                    suggestionInteractor.save(Suggestion(it.processedStartDates + appointmentEntity.dateFromSickLeave,
                        it.localIdentifier,
                        it.identifier,
                        it.serverFlag,
                        it.meta))
                }
                    .flatMap { Single.just(appointmentEntity) }
            } else {
                // No sick-leave date means the suggestion is left untouched.
                Single.just(appointmentEntity)
            }
        }
}
