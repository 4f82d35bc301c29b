/*
 * Adapts a Kotlin function type to RxJava's Function by delegating apply.
 */
package com.ibm.health.ega.ui.medication.list

import io.reactivex.functions.Function

internal class Function1AsFunction<T0, R0>(private val function: (T0) -> R0) :
    Function<T0, R0> {
    override fun apply(input: T0): R0 = function(input)
}
