/*
 * Provides the repository for composition tracking items. It builds the standard repository from
 * the injected cache, network source and id transformer. It adds four calls that forward straight
 * to the network source.
 */
package com.ibm.ega.android.medication.data.repositories.compositiontracking

import com.ibm.ega.android.common.Cache
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.data.StandardRepository
import com.ibm.ega.android.medication.models.medication.item.CompositionTracking

import io.reactivex.Completable
import io.reactivex.Single

import org.threeten.bp.LocalDate

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class CompositionTrackingRepository @Inject constructor(
    cache: Cache<in String, CompositionTracking>,
    val network: CompositionTrackingNetworkDataSource,
    val modelTransformer: CompositionTrackingModelTransformer
) : StandardRepository<String, CompositionTracking, EgaError>(cache, network, modelTransformer) {
    /**
     * A null date is passed on unchanged, and this class does not touch the cache on any of these
     * four calls.
     */
    fun getCompositionTracking(compositionId: String, date: LocalDate?): Single<List<CompositionTracking>> =
        network.getCompositionTracking(compositionId, date)


    fun putCompositionTracking(compositionTracking: CompositionTracking): Single<CompositionTracking> =
        network.putCompositionTracking(compositionTracking)

    fun postCompositionTracking(compositionTracking: CompositionTracking): Single<CompositionTracking> =
        network.postCompositionTracking(compositionTracking)

    /**
     * Takes the composition id as its only key and completes without returning a value.
     */
    fun deleteCompositionTracking(compositionId: String): Completable = network.deleteCompositionTracking(compositionId)
}
