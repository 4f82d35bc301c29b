/*
 * Flattens a list of Either results into a plain list of items by delegating to the project's
 * sequence extension on the list.
 */
package com.ibm.ega.android.practitioner.usecase

import arrow.core.Either
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.types.sequence
import io.reactivex.functions.Function

/**
 * Transform List<Either<EgaError, T>> to List<T>
 */
internal class EitherListToItems<T> : Function<List<Either<EgaError, T>>, List<T>> {
    override fun apply(it: List<Either<EgaError, T>>): List<T> = it.sequence()
}
