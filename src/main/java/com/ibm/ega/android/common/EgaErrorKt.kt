/*
 * Either that can only hold a Left error, because Nothing has no values.
 */
package com.ibm.ega.android.common

import arrow.core.Either

typealias LoaderE<E> = Either<E, Nothing>
