package com.ibm.ega.android.common.rx

/**
 * Sealed container of predefined value types which can be wrapped.
 *
 * Can be:
 * * [ValveToken.Open] with inner type and value.
 * * [ValveToken.Close] token representing close action
 */
sealed class ValveToken<out T> {
    
    /**
     * Return value of [ValveToken.Open]
     */
    @Suppress("UNCHECKED_CAST")
    val value: T? get() = if(this is ValveToken.Open<*>) inner as T?  else null

    /**
     * Data class with inner data.
     *
     * @param T type of value
     * @param inner value
     */
    data class Open<T> (val inner: T): ValveToken<T>()

    /**
     * Object representing close token
     */
    object Close : ValveToken<Unit>()

    /**
     * General static constructor function of [ValveToken]
     */
    companion object {
        /**
         * If [ValveToken] is [Close] token the input [T] type parameter matches the generic [Unit] type.
         */
        @Suppress("UNCHECKED_CAST")
        fun <T> close(): ValveToken<T> = Close as ValveToken<T>
        /**
         * Returns Open rather than ValveToken, so callers keep the concrete type. The value getter
         * gives inner for Open and null for Close.
         */
        fun <T> open(value: T): Open<T> = Open(value)
    }
}
