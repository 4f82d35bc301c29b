package com.ibm.ega.android.communication.models.items

/**
 * Provides an optional [Meta].
 */
interface MetaProvider {
    /**
     * Null means no metadata is available, so callers must handle that case.
     */
    val meta: Meta?
}
