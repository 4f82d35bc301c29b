package com.ibm.ega.android.common

/**
 * [EgaError] sealing class.
 * Provides method for easy creation of [EgaError] objects:
 *
 * ErrorType.exception(throwable)
 * ErrorType.failure(failure)
 */
sealed class ErrorType : EgaError {
    /**
     * [EgaError.errorType] return the sealed class itself.
     */
    override fun errorType(): ErrorType = this

    /**
     * [EgaError.asException] returns an exception matching the ErrorType.
     */
    override fun asException(): Throwable = when (this) {
        is Exception -> this.error
        is Failure<*> -> java.lang.Exception(this.failure.toString())
    }

    /**
     * Error which wraps a given [Throwable]
     */
    data class Exception(val error: Throwable) : ErrorType()

    /**
     * Error which wraps a given value of type [T]
     */
    data class Failure<out T : Any>(val failure: T) : ErrorType()

    /**
     * The factories return EgaError, not the concrete subclass, so callers see only the interface.
     */
    companion object {

        /**
         * Convenience method to lift the given [Throwable] to [EgaError]
         */
        fun exception(throwable: Throwable): EgaError = Exception(throwable)

        /**
         * Convenience method to lift the given [T] to [EgaError]
         */
        fun <T : Any> failure(failure: T): EgaError = Failure(failure)

        /**
         * Unchecked cast: the lambda always yields ErrorType.Exception, so an E it isn't fails
         * with ClassCastException where the result is used.
         */
        fun <E : EgaError> converter(): (Throwable) -> E = { exception(it) as E }
    }
}
