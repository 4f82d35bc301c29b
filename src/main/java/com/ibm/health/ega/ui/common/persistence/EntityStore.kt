package com.ibm.health.ega.ui.common.persistence

import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single

/**
 * Holds at most one entity of type T, since no method takes a key.
 */
interface EntityStore<T : StoreEntity> {

    /**
     * saves an entity
     */
    fun save(data: T): Single<T>

    /**
     * updates an entity with the modifier given
     */
    fun update(modifier: (T) -> T): Single<T>

    /**
     * removes the entity
     */
    fun remove(): Completable

    /**
     * load the entity from the store
     */
    fun load(): Maybe<T>

    /**
     * load the entity from the store or if it does not exist, initialize a default entity and return and save it afterwards.
     */
    fun loadOrInitializeDefault(default: T): Single<T>

    /**
     * load the entity from the store or if it does not exist, initialize a default entity and return and save it afterwards.
     */
    fun loadOrInitialize(initializer: Single<T>): Single<T>

    /**
     * watch the store for updated
     */
    fun watch(): Observable<T>

}
