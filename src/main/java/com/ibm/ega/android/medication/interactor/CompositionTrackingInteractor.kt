/*
 * Serves composition tracking entries. The StandardInteractor base gives generic operations keyed
 * by CompositionTracking::id, and the extra methods pass tracking-specific reads and writes to
 * CompositionTrackingRepository unchanged.
 */
package com.ibm.ega.android.medication.interactor

import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.data.StandardInteractor
import com.ibm.ega.android.medication.data.repositories.compositiontracking.CompositionTrackingRepository
import com.ibm.ega.android.medication.models.medication.item.CompositionTracking
import io.reactivex.Completable
import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Singleton
import org.threeten.bp.LocalDate

/**
 * @hide
 */
@Singleton
class CompositionTrackingInteractor @Inject constructor(
    private val repository: CompositionTrackingRepository
) : StandardInteractor<String, CompositionTracking, EgaError>(
    repository,
    CompositionTracking::id
) {

    /**
     * The nullable date is passed through as it is; any filtering by date happens in the
     * repository.
     */
    fun get(compositionId: String, date: LocalDate?): Single<List<CompositionTracking>> =
        repository.getCompositionTracking(compositionId, date)

    fun put(compositionTracking: CompositionTracking): Single<CompositionTracking> =
        repository.putCompositionTracking(compositionTracking)

    fun post(compositionTracking: CompositionTracking): Single<CompositionTracking> =
        repository.postCompositionTracking(compositionTracking)

    /**
     * Takes a composition id and passes it unchanged to deleteCompositionTracking.
     */
    fun delete(compositionId: String): Completable =
        repository.deleteCompositionTracking(compositionId)
}
