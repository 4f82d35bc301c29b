/*
 * Deletes a timeline item in two stages: first the typed record behind it, then the timeline entry
 * itself. deleteDeletable picks a model class from the item's TimelineType and calls deleteItem
 * with it. deleteItem uses that class as the key into both the converter map and the interactor
 * map. It converts the item to the model, deletes and removes it through the interactor, and
 * converts the result back. After an appointment or immunization deletion, the matching
 * notifications are refreshed, and the timeline entry is deleted only if the first stage emits an
 * item.
 */
package com.ibm.ega.android.timeline.usecase

import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.Interactor
import com.ibm.ega.android.common.PaginatingFilter
import com.ibm.ega.android.common.PaginatingInteractor
import com.ibm.ega.android.common.model.PaginationToken
import com.ibm.ega.android.common.rx.fold
import com.ibm.ega.android.communication.converter.ModelConverter
import com.ibm.ega.android.medication.models.medication.item.MedicationItem
import com.ibm.ega.android.timeline.EgaDeleteTimelineItemUseCase
import com.ibm.ega.android.timeline.models.item.TimelineItem
import com.ibm.ega.android.timeline.models.item.TimelineType
import com.ibm.ega.appointment.models.item.Appointment
import com.ibm.ega.document.models.document.Document
import com.ibm.ega.document.models.kvconnect.KvConnectWrapperResource
import com.ibm.ega.immunization.models.immunization.Immunization
import com.ibm.ega.notification.usecase.EgaCheckupNotificationUseCase
import com.ibm.ega.notification.usecase.EgaImmunizationNotificationUseCase
import io.reactivex.Maybe
import io.reactivex.Single
import kotlin.reflect.KClass

class DeleteTimelineItemUseCase(
    private val timelineInteractor: PaginatingInteractor<in String, EgaError, TimelineItem, PaginationToken, PaginatingFilter<TimelineItem>>,
    private val interactors: Map<KClass<*>, Interactor<in String, *, EgaError>>,
    private val converter: Map<KClass<*>, ModelConverter<*, out TimelineItem>>,
    private val immunizationNotificationUseCase: EgaImmunizationNotificationUseCase,
    private val checkupNotificationUseCase: EgaCheckupNotificationUseCase
) : EgaDeleteTimelineItemUseCase {

    /**
     * An item whose type has no branch yields an empty Maybe, so the flatMap never runs and the
     * timeline entry is left in place.
     */
    override fun delete(item: TimelineItem): Maybe<TimelineItem> {
        return deleteDeletable(item)
            .flatMap {
                // The timeline deletion is reached only after the typed deletion and any
                // notification update have both succeeded.
                timelineInteractor.delete(item).toMaybe()
            }.fold()
    }

    private fun deleteDeletable(
        item: TimelineItem
    ): Maybe<TimelineItem> =
        Maybe.just(item)
            .flatMap {
                // Any type other than these five maps to null, which the elvis below turns into
                // Maybe.empty().
                when (it.type) {
                    is TimelineType.Appointment -> deleteItem<Appointment>(it)
                        .flatMap {
                            // toSingleDefault emits the deleted item again once the notification
                            // update completes, so the chain keeps its value.
                            checkupNotificationUseCase.updateCheckupNotifications()
                                .toSingleDefault(it)
                        }

                    is TimelineType.Immunization -> deleteItem<Immunization>(it).flatMap {
                        immunizationNotificationUseCase.updateImmunizationNotifications()
                            .toSingleDefault(it)
                    }

                    is TimelineType.Medication -> deleteItem<MedicationItem>(it)
                    is TimelineType.Document -> deleteItem<Document>(it)
                    is TimelineType.KvConnectWrapper -> deleteItem<KvConnectWrapperResource>(it)

                    else -> null
                }?.toMaybe() ?: Maybe.empty()
            }

    // K is a type token used to look up the converter and interactor for the item
    private inline fun <reified K : Any> deleteItem(item: TimelineItem): Single<TimelineItem> =
        Single.just(item)
            .flatMap {
                // An exception thrown inside flatMap becomes an error signal in the stream rather
                // than escaping delete.
                val converter = converter[K::class]?.let { it as ModelConverter<K, TimelineItem> }
                    ?: throw UnsupportedOperationException("Converter not available")
                Single.fromCallable { converter.from(it) }
                    .flatMap {
                        // The interactor is looked up with the same class key as the converter, so
                        // both maps need an entry for K.
                        val interactor = interactors[K::class]?.let { it as Interactor<String, K, EgaError> }
                            ?: throw UnsupportedOperationException("Interactor not available")
                        // remove receives what delete emits, and converter.to then maps the final
                        // model back to a TimelineItem.
                        interactor.delete(it).flatMap(interactor::remove)
                    }
                    .map(converter::to)
            }
}
