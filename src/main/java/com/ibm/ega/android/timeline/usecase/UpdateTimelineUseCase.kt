/*
 * Mirrors updates of documents, appointments, immunizations, medication items and KV-Connect
 * wrapper resources into the paginating timeline. The constructor builds one observable per type
 * from the injected interactor and converter maps. Each updated item is converted to a timeline
 * item, then saved or deleted depending on its server flag. Merging the five streams gives one
 * Completable that runs all of these syncs at once.
 */
package com.ibm.ega.android.timeline.usecase

import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.Interactor
import com.ibm.ega.android.common.rx.fold
import com.ibm.ega.android.communication.converter.ModelConverter
import com.ibm.ega.android.medication.models.medication.item.MedicationItem
import com.ibm.ega.android.timeline.EgaUpdateTimelineUseCase
import com.ibm.ega.android.timeline.interactor.PaginatingTimelineInteractor
import com.ibm.ega.android.timeline.models.item.TimelineItem
import com.ibm.ega.appointment.models.item.Appointment
import com.ibm.ega.document.models.document.Document
import com.ibm.ega.document.models.kvconnect.KvConnectWrapperResource
import com.ibm.ega.immunization.models.immunization.Immunization
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import kotlin.reflect.KClass

class UpdateTimelineUseCase(
    private val timelineInteractor: PaginatingTimelineInteractor,
    interactors: Map<KClass<*>, Interactor<String, *, EgaError>>,
    converters: Map<KClass<*>, ModelConverter<*, out TimelineItem>>
) : EgaUpdateTimelineUseCase {


    /**
     * The synched check comes first, so an item flagged both synched and deleted is saved. Items
     * with neither flag produce an empty Maybe and are skipped.
     */
    private fun updateTimelineItem(any: TimelineItem): Observable<TimelineItem> =
        Observable.just(any).flatMapMaybe {
            when {
                it.serverFlag.isSynched() -> timelineInteractor.save(it).toMaybe()
                it.serverFlag.isDeleted() -> timelineInteractor.delete(it).toMaybe()
                else -> Maybe.empty()
            }
        }.fold()

    /**
     * Merge completes only after all five streams complete, and an error in any one of them ends
     * the whole Completable.
     */
    override fun updateTimelineItemsFromOtherSources(): Completable =
        Observable.merge(
            listOf(
                documentObservable,
                appointmentObservable,
                immunizationObservable,
                medicationObservable,
                kvConnectWrapperObservable
            )
        ).ignoreElements()

    // Converts every updated item of type K into a timeline item and saves or deletes it in the timeline.
    @Suppress("UNCHECKED_CAST")
    private inline fun <reified K : Any> createObservable(
        interactors: Map<KClass<*>, Interactor<String, *, EgaError>>,
        converters: Map<KClass<*>, ModelConverter<*, out TimelineItem>>
    ): Observable<TimelineItem> {
        // This lookup runs while the observable is built, so a missing interactor throws at once
        // rather than inside the stream.
        val interactor =
            (interactors[K::class] ?: throw UnsupportedOperationException("Interactor not available"))
                as Interactor<String, K, EgaError>
        // distinctUntilChanged drops an item only when it equals the one emitted just before it.
        // The converter is looked up per item, so a missing converter fails the stream on the
        // first emission.
        return interactor.updatedItems().distinctUntilChanged().flatMap { res: K ->
            val converter =
                (converters[K::class] ?: throw UnsupportedOperationException("Converter not available"))
                    as ModelConverter<K, TimelineItem>
            updateTimelineItem(converter.to(res))
        }
    }

    /**
     * These properties are initialized in the constructor, so constructing the use case without
     * one of the five interactors throws UnsupportedOperationException.
     */
    private val documentObservable = createObservable<Document>(interactors, converters)
    private val appointmentObservable = createObservable<Appointment>(interactors, converters)
    private val immunizationObservable = createObservable<Immunization>(interactors, converters)
    private val medicationObservable = createObservable<MedicationItem>(interactors, converters)
    private val kvConnectWrapperObservable =
        createObservable<KvConnectWrapperResource>(interactors, converters)
}
