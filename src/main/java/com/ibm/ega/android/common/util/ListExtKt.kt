package com.ibm.ega.android.common.util

/** Returns null if the list is empty. */
fun <T : Any> List<T>.nullIfEmpty(): List<T>? =
    if (isEmpty())
        null
    else
        this

/** Returns the sum of all values produced by [selector] function applied to each element in the collection. */
inline fun <T> Iterable<T>.sumByLong(selector: (T) -> Long): Long {
    // Sums as Long; an empty iterable yields 0 and overflow wraps silently.
    var sum = 0L
    for (element in this) {
        sum += selector(element)
    }
    return sum
}
