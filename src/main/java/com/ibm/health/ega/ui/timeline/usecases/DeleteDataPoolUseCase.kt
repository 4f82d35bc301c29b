/*
 * Removes one insurance data pool's provider-generated data through the medication or encounter
 * interactor, then deletes that pool's insurance-authored timeline items from the cache. The cache
 * step starts only after the removal Single succeeds, and its value is discarded. The returned
 * Single carries only the errors of failed cache deletions. A failure in the removal ends the
 * chain before the cache is touched.
 */
package com.ibm.health.ega.ui.timeline.usecases

import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.Interactor
import com.ibm.ega.android.common.PaginatingFilter
import com.ibm.ega.android.common.PaginatingInteractor
import com.ibm.ega.android.common.model.PaginationToken
import com.ibm.ega.android.communication.models.DeleteFilter
import com.ibm.ega.android.communication.models.DeleteMode
import com.ibm.ega.android.communication.models.TypeFilter
import com.ibm.ega.android.communication.models.items.DataPool
import com.ibm.ega.android.communication.models.meta.Author
import com.ibm.ega.android.medication.models.medication.item.MedicationItem
import com.ibm.ega.android.timeline.models.item.TimelineItem
import com.ibm.ega.android.timeline.models.item.TimelineType
import com.ibm.ega.encounter.EgaEncounterInteractor
import io.reactivex.Single

class DeleteDataPoolUseCase(
    medicationInteractor: Interactor<in String, MedicationItem, EgaError>,
    private val encounterInteractor: EgaEncounterInteractor,
    private val timelineInteractor: PaginatingInteractor<in String, EgaError, TimelineItem, PaginationToken, PaginatingFilter<TimelineItem>>
) {
    private val medicationInteractor: Interactor<in String, MedicationItem, EgaError> =
        medicationInteractor

    /**
     * Pools other than the four handled here throw NotImplementedError directly from this call,
     * before any Single is built.
     */
    fun delete(dataPool: DataPool): Single<List<EgaError>> =
        when(dataPool) {
            DataPool.MedicationDispense -> medicationInteractor.removeAll(DeleteFilter(DeleteMode.PROVIDER_GENERATED, true))
            DataPool.AmbulantClaim -> encounterInteractor.removeAll(DeleteFilter(DeleteMode.PROVIDER_GENERATED, true))
            // Dental and hospital claims narrow the encounter removal with a type filter, while
            // ambulant claims pass none and so use the same filter form as the medication removal.
            DataPool.DentalClaim -> encounterInteractor.removeAll(DeleteFilter(DeleteMode.PROVIDER_GENERATED, true, TypeFilter.DENTAL_ENCOUNTER))
            DataPool.HospitalClaim -> encounterInteractor.removeAll(DeleteFilter(DeleteMode.PROVIDER_GENERATED, true, TypeFilter.HOSPITAL_ENCOUNTER))
            else -> throw NotImplementedError()
        }.flatMap {
            deleteFromCache(dataPool)
        }

    // Deletes the cached timeline items of the data pool and collects the errors of failed deletions.
    private fun deleteFromCache(dataPool: DataPool): Single<List<EgaError>> =
        timelineInteractor.allValuesCacheOnly()
            .toObservable()
            .flatMapIterable { it }
            .filter { it.isOfInsuranceDataPool(dataPool) }
            .flatMapSingle {
                // flatMapSingle runs these deletions concurrently, so errors come out in
                // completion order, not cache order. A Left result marks a failed deletion.
                timelineInteractor.delete(it)
            }.filter { it.isLeft() }
            .map { listOf(it) }
            .reduce { t1, t2 ->
                t1.toMutableList().apply {
                    // Each failure is wrapped in a one-element list and the lists are joined, so
                    // three failures give three errors. With no failures reduce is empty and
                    // toSingle yields an empty list.
                    addAll(t2)
                }
            }.map { it.mapNotNull { it.fold({ timelineDeleteError -> timelineDeleteError }, { null }) } }
            .toSingle(emptyList())


    /**
     * True only for insurance-authored items whose type matches the pool. Document and
     * Immunization items throw inside the filter, which fails the whole cleanup Single.
     */
    private fun TimelineItem.isOfInsuranceDataPool(dataPool: DataPool): Boolean =
        when (author) {
            is Author.Insurance -> {
                when (type) {
                    is TimelineType.Appointment -> false
                    is TimelineType.DentalEncounter -> dataPool == DataPool.DentalClaim
                    is TimelineType.Document -> throw NotImplementedError()
                    is TimelineType.Encounter -> dataPool == DataPool.AmbulantClaim
                    is TimelineType.HospitalEncounter -> dataPool == DataPool.HospitalClaim
                    is TimelineType.Immunization -> throw NotImplementedError()
                    is TimelineType.KvConnectWrapper -> false
                    is TimelineType.Medication -> dataPool == DataPool.MedicationDispense
                    is TimelineType.Custom -> false
                }
            }
            else -> false
        }
}
