package com.ibm.ega.android.common.util

/** Checks if the [List] is either null or all blank or an empty. */
fun List<String?>?.isNullOrAllBlank() = this == null || all { it.isNullOrBlank() }

/** Returns null if the list is empty. */
fun <T : Any> List<T>.takeIfNotEmpty(): List<T>? =
    if (isEmpty()) {
        // An empty list becomes null, so callers can chain ?: for a default.
        null
    } else {
        this
    }
