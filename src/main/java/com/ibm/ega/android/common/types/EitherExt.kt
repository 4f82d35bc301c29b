/*
 * Generic helpers over Arrow's Either, reading the Left and Right payloads through the a and b
 * fields, for extracting values, falling back and collapsing lists of results. sequence and the
 * flatten overloads are built on getOrNull, so each Left they skip is passed to a handler the
 * caller supplies.
 */
package com.ibm.ega.android.common.types

import arrow.core.Either
import arrow.core.Right

/**
 * Common Either functions used on various places.
 */

fun <A, B> Either<A, B>.getOrNull(leftHandler: (A) -> Unit): B? = when (this) {
    is Either.Left -> {
        leftHandler(this.a)
        null
    }
    is Either.Right -> this.b
}

/**
 * A Right is rebuilt with its type widened to BB, and a Left is replaced by whatever left returns.
 */
inline infix fun <reified A : AA, AA, B : BB, BB> Either<A, B>.orElse(noinline left: (A) -> Either<AA, BB>): Either<AA, BB> = when (this) {
    is Either.Right -> Right(this.b)
    is Either.Left -> left(this.a)
}

/**
 * A Right holding null counts as empty just like a Left, so Right(null) yields f() while Right(3)
 * stays Right(3).
 */
fun <A, AA : A, B> Either<A, B>.ifEmpty(f: () -> Either<AA, B>): Either<AA, B> = when (this) {
    is Either.Right -> this.b?.let { Right(it) } ?: f()
    is Either.Left -> f()
}

/**
 * Always a Right, and an exception thrown by f propagates instead of becoming a Left.
 */
fun <A, B, C> List<A>.toEitherMap(f: (A) -> B): Either<C, List<B>> =
    Right(map(f))

fun <A, B, E, EE> List<A>.toEitherFlatMap(f: (A) -> Either<EE, B>): Either<E, List<Either<EE, B>>> =
    Right(map(f))

fun <A, B> List<Either<A, B>>.sequence(leftHandler: (A) -> Unit): List<B> =
    mapNotNull { it.getOrNull(leftHandler) }

/**
 * Mirror of sequence that collects Left values, with Rights ignored by default.
 */
fun <A, B> List<Either<A, B>>.sequenceLeft(rightHandler: (B) -> Unit = {}): List<A> = mapNotNull {
    when (it) {
        is Either.Left -> it.a
        is Either.Right -> {
            rightHandler(it.b)
            null
        }
    }
}

/**
 * An outer Left gives an empty list after outerLeftHandler runs, while inner Lefts go to
 * innerLeftHandler and are left out.
 */
fun <A, B, C> Either<C, List<Either<A, B>>>.flatten(innerLeftHandler: (A) -> Unit, outerLeftHandler: (C) -> Unit): List<B> =
    when (this) {
        is Either.Left -> {
            outerLeftHandler(this.a)
            emptyList()
        }
        is Either.Right -> this.b.sequence(innerLeftHandler)
    }

fun <A, B> Either<A, List<Either<A, B>>>.flatten(leftHandler: (A) -> Unit): List<B> = flatten(leftHandler, leftHandler)
