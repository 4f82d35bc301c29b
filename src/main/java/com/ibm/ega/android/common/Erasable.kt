/*
 * Bulk removal matching a predicate; unless overridden, it fails with
 * UnsupportedOperationException.
 */
package com.ibm.ega.android.common

import io.reactivex.Single

interface Erasable<E> {
    fun <P> removeAll(predicate: P): Single<Boolean> = Single.error(UnsupportedOperationException())
}
