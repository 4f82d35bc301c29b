/*
 * Repository contract keyed by K over values V. Every operation defaults to an
 * UnsupportedOperationException error, so implementers override only what they support. list and
 * export wrap each element in Either, so one failed entry need not fail the whole batch.
 */
package com.ibm.ega.android.common

import arrow.core.Either

import io.reactivex.Maybe
import io.reactivex.Single

interface DataSource<in K, V, E> {
    fun create(item: V): Single<V> = Single.error(UnsupportedOperationException())

    fun get(id: K): Maybe<V> = Maybe.error(UnsupportedOperationException())

    fun export(): Single<List<Either<E, Any>>> = Single.error(UnsupportedOperationException())

    fun list(): Single<List<Either<E, V>>> = Single.error(UnsupportedOperationException())

    fun remove(item: V): Single<V> = Single.error(UnsupportedOperationException())

    fun <P> removeAll(predicate: P): Single<Boolean> = Single.error(UnsupportedOperationException())

    fun update(item: V): Single<V> = Single.error(UnsupportedOperationException())
}
