/*
 * Export contract that returns items, each wrapped as an error E or a value V.
 */
package com.ibm.ega.android.common

import arrow.core.Either

import io.reactivex.Single

interface Exportable<E, V> {
    fun export(): Single<List<Either<E, V>>>
}
