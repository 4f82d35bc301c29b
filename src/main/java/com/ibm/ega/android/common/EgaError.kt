package com.ibm.ega.android.common

/**
 * General overarching error type.
 */
interface EgaError {

    fun errorType(): ErrorType

    /**
     * Rx error channels need a Throwable, which this supplies for any EgaError.
     */
    fun asException(): Throwable
}
