/*
 * Wraps a Kotlin boolean lambda so RxJava can use it as a Predicate.
 */
package com.ibm.ega.android.common.delegates

import io.reactivex.functions.Predicate

internal class PredicateAdapter(
    private val function: (Any) -> Boolean
) : Predicate<Any> {
    override fun test(t: Any): Boolean = function(t)
}
