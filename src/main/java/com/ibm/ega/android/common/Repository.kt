package com.ibm.ega.android.common

import io.reactivex.Single

/**
 * Repository defining functions for reading, updating, deleting and replacing entities [V].
 * Provides single shot actions to the data. Fails are of a specific type [E].
 */
interface Repository<K, V, E> : Listable<V, E>,
    Erasable<E>,
    Exportable<E, Any>,
    Gettable<K, V>, Savable<V, E>,
    CacheClearable, Createable<V>, Deleteable<V> {

    /**
     * Creates an editable copy of the given item.
     */
    fun createEditCopy(item: V): Single<V> {
        // The default makes no copy. Subscribers get onError instead of an editable V.
        return Single.error(UnsupportedOperationException())
    }
}
