/*
 * Wraps a Kotlin lambda so RxJava can use it as a Function.
 */
package com.ibm.ega.android.common.delegates

import io.reactivex.functions.Function

internal class FunctionAdapter(
    private val function: (Any) -> Any
) : Function<Any, Any> {
    override fun apply(t: Any): Any = function(t)
}
