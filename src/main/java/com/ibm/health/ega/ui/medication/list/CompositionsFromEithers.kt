/*
 * Turns a list of EgaError-or-Composition results into a plain Composition list by applying the
 * sequence extension and copying the outcome into a List.
 */
package com.ibm.health.ega.ui.medication.list

import arrow.core.Either

import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.types.sequence
import com.ibm.ega.android.medication.models.medication.item.Composition

import io.reactivex.functions.Function

internal object CompositionsFromEithers :
    Function<List<Either<EgaError, Composition>>, List<Composition>> {

    override fun apply(it: List<Either<EgaError, Composition>>) = it.sequence().toList()
}
