package com.ibm.ega.android.common.model

/**
 * Items can be found by either key, as CacheItemMap does.
 */
interface IdentifierProvider<K> {

    /**
     * Identifier of the implementing object where the implementing object is saved in backend.
     */
    val identifier: K

    /**
     * Local identifier where implementing objects is not yet saved in backend.
     */
    val localIdentifier: K
}
