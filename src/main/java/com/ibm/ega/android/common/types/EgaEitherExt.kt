/*
 * Pins the error side of Either to EgaError and wraps the generic Either helpers so that every
 * error they drop is logged through Timber rather than passed to a caller handler.
 */
package com.ibm.ega.android.common.types

import arrow.core.Either
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.ErrorType
import timber.log.Timber

/**
 * Common EGA Either utility functions
 */

fun <R> EgaLeft(left: EgaError): Either<EgaError, R> = Either.Left(left)
fun <R> EgaRight(right: R): Either<EgaError, R> = Either.right(right)

/**
 * Any Exception thrown by action becomes a Left via ErrorType.exception, while Throwables that are
 * not Exceptions still propagate.
 */
fun <V> either(action: () -> V): Either<EgaError, V> = try {
    Either.right(action.invoke())
} catch (e: Exception) {
    Either.left(ErrorType.exception(e))
}

fun <V> Either<EgaError, V>.getOrNull(): V? = getOrNull { Timber.e(it.asException()) }

fun <V> List<Either<EgaError, V>>.sequence(): List<V> = sequence { Timber.e(it.asException()) }

fun <V> Either<EgaError, List<Either<EgaError, V>>>.flatten(): List<V> = flatten { Timber.e(it.asException()) }


/**
 * Keeps every Left and only those Rights passing predicate, so [Left e, Right 2, Right 5] with {
 * it > 3 } gives [Left e, Right 5].
 */
fun <V> List<Either<EgaError, V>>.filterRight(predicate: (V) -> Boolean): List<Either<EgaError, V>> =
    mapNotNull { x -> if (x.isLeft() || x.getOrNull()?.run(predicate) == true) x else null }
