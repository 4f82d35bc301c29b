package com.ibm.ega.android.common.util

/** Returns the [T] if non-null otherwise executes [default] operator. */
@Deprecated("Will be removed in the future.")
fun <T : Any> T?.notNullOr(default: () -> T) = this ?: default()

/** Returns the [T] if non-null otherwise throws [IllegalStateException] with [message]. */
@Deprecated("Will be removed in the future.")
fun <T : Any> T?.notNullOrThrow(message: String = "expected object to be non-null") = this
    ?: throw IllegalStateException(message)
