package com.ibm.health.ega.ui.common.util

import java.util.NoSuchElementException

/**
 * Returns this throwable if it is a [NoSuchElementException], null otherwise.
 */
fun Throwable.asItemNotFound(): Throwable? {
    // Subclasses of NoSuchElementException are returned too; any other throwable yields null.
    return if (this is NoSuchElementException) this else null
}
