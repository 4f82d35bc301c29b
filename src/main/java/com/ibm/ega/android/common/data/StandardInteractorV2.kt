package com.ibm.ega.android.common.data

import arrow.core.Either
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.Exportable
import io.reactivex.Maybe
import io.reactivex.Single

/**
 * A standard interactor handles the main usecases of a CRUD based backend entity.
 *
 * It is implemented using a [StandardInteractor].
 */
class StandardInteractorV2<K, V, E : EgaError>(standardInteractor: StandardInteractor<K, V, E>) :
    Exportable<E, Any> {

    private val standardInteractor = standardInteractor

    /**
     * Create a new entity and store it in the cache, upload it to the data source and store the new entity in the cache.
     */
    fun create(itemModifier: (V) -> V): Single<V> =
        standardInteractor.create().map(itemModifier).flatMap(standardInteractor::save).flatMap(standardInteractor::upload)

    /**
     * Clear the cache and fetch an entity by its identifier.
     */
    fun fetch(identifier: K): Maybe<V> {
        // andThen subscribes to get only after the cache clear completes; if the clear fails, get
        // is never run and that error is emitted.
        return standardInteractor.clearCache().andThen(standardInteractor.get(identifier))
    }

    /**
     * Fetch all entities known of the data source.
     */
    fun fetchAll(): Single<List<Either<E, V>>> = standardInteractor.refresh()

    /**
     * Uploads a modified entity to the data source.
     */
    fun update(item: V): Single<V> =
        standardInteractor.upload(item)

    /**
     * Marks an entity for pending deletion and removes it from data source while removing its content off the cache.
     */
    fun delete(item: V): Single<V> {
        // Deletion is two-staged: the item is first marked pending delete, then remove runs on the
        // item that step emitted, only if marking succeeded.
        return standardInteractor.delete(item).flatMap(standardInteractor::remove)
    }

    /**
     * Deletes all entries based on a certain predicate.
     */
    fun <P> deleteAll(predicate: P): Single<Boolean> = standardInteractor.removeAll(predicate)

    /**
     * Fetch all exportable items for export.
     */
    override fun export(): Single<List<Either<E, Any>>> = standardInteractor.export()
}
