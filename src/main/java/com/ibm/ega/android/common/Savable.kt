package com.ibm.ega.android.common

import io.reactivex.Single

/**
 * An object capable to save/upload/update entities of type [V]
 * The potential failure is defined by the error type [E]
 */
interface Savable<V, E> {

    /**
     * Saves a given item.
     */
    fun save(item: V): Single<V>

    /**
     * Updates an item. It should be ensured that the item is created remotely already.
     */
    fun update(item: V): Single<V>

    /**
     * Uploads a given item onto a remote host.
     */
    fun upload(item: V): Single<V>

}
