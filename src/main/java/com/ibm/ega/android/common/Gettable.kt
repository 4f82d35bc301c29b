/*
 * Single-item lookup by key K that returns its result as a Maybe.
 */
package com.ibm.ega.android.common

import io.reactivex.Maybe

interface Gettable<in K, V> {
    fun get(id: K): Maybe<V>
}
