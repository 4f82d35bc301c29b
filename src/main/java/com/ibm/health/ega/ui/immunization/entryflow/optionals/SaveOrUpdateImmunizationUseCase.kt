/*
 * Persists the immunization held in the entity store as one reactive chain. saveOrUpdate loads the
 * cached entity and maps it onto an existing or newly created Immunization. It then uploads the
 * result and mirrors it into the timeline. Next it writes the uploaded identifiers back into the
 * store, and only then refreshes immunization notifications. A failure at any step ends the
 * returned Single with that error.
 */
package com.ibm.health.ega.ui.immunization.entryflow.optionals

import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.PaginatingFilter
import com.ibm.ega.android.common.PaginatingInteractor
import com.ibm.ega.android.common.model.PaginationToken
import com.ibm.ega.android.timeline.models.item.TimelineItem
import com.ibm.ega.immunization.EgaImmunizationInteractor
import com.ibm.ega.immunization.models.immunization.Immunization
import com.ibm.ega.notification.usecase.EgaImmunizationNotificationUseCase
import com.ibm.health.ega.ui.common.persistence.EntityStore
import com.ibm.health.ega.ui.common.util.toTimelineItem
import com.ibm.health.ega.ui.immunization.entryflow.ImmunizationDataEntity
import io.reactivex.Maybe
import io.reactivex.Single

class SaveOrUpdateImmunizationUseCase(
    private val egaImmunizationInteractor: EgaImmunizationInteractor,
    private val egaPaginatingTimelineInteractor: PaginatingInteractor<in String,
            EgaError,
            TimelineItem,
            PaginationToken,
            PaginatingFilter<TimelineItem>>,
    private val store: EntityStore<ImmunizationDataEntity>,
    private val immunizationNotificationUseCase: EgaImmunizationNotificationUseCase
) {

    /**
     * An empty store load makes flatMapSingle signal NoSuchElementException, so nothing is
     * uploaded.
     */
    fun saveOrUpdate(): Single<ImmunizationDataEntity> =
        store.load()
            .mapImmunizationEntity()
            .uploadImmunization()
            .flatMap {
                // The notification Completable must finish before the stored entity is emitted,
                // and its failure fails the whole save.
                immunizationNotificationUseCase
                    .updateImmunizationNotifications()
                    .toSingleDefault(it)
            }

    private fun Maybe<ImmunizationDataEntity>.mapImmunizationEntity(): Single<Immunization> =
        flatMapSingle { immunizationEntity ->
            immunizationEntity.let {
                (if (it.identfier != null && it.identfier != "NONE") {
                    // An empty result from get turns into a NoSuchElementException error here.
                    egaImmunizationInteractor.get(it.localIdentifier).toSingle()
                } else {
                    // A new immunization is created and saved before the cached fields are copied
                    // onto it.
                    egaImmunizationInteractor.create()
                        .flatMap { egaImmunizationInteractor.save(it) }
                }).map { immunization ->
                    val vaccineCode = it.vaccineCode ?: throw IllegalStateException("VaccineCode has to be not null")
                    // A null vaccineCode makes the throw above fail the chain with
                    // IllegalStateException.
                    val note = it.note
                    val practitioner = it.practitioner
                    val lotNumber = it.lotNumber

                    // A null lotNumber or note becomes "", and dateTime keeps only its date part
                    // or stays null.
                    immunization.copy(
                        vaccineCode = vaccineCode,
                        date = it.dateTime?.toLocalDate(),
                        lotNumber = lotNumber ?: "",
                        practitioner = practitioner,
                        note = note ?: "",
                        reasonCode = it.reasonCode
                    )
                }
            }
        }

    private fun Single<Immunization>.uploadImmunization(): Single<ImmunizationDataEntity> =
        flatMap { immunizationEntity ->
            egaImmunizationInteractor.upload(immunizationEntity)
                .flatMap {
                    // The timeline save result is dropped, and the uploaded immunization is passed
                    // on.
                    egaPaginatingTimelineInteractor.save(it.toTimelineItem()).map { _ -> it }
                }
                .flatMap {
                    // Storing the uploaded identifiers lets a later call take the fetch branch
                    // whenever identfier is set and not "NONE".
                    store.update { cachedEntity->
                        cachedEntity.copy(identfier = it.identifier, localIdentifier = it.localIdentifier)
                    }
                }
        }
}
