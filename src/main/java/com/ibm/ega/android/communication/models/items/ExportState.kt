/*
 * Models the state of an export as a closed set of singletons plus an Unknown case that keeps the
 * raw text, and converts between these states and their JSON strings in both directions.
 */
package com.ibm.ega.android.communication.models.items

sealed class ExportState {
    object Processing : ExportState()
    object Submitted : ExportState()
    object Received : ExportState()
    object Completed : ExportState()
    object Error : ExportState()
    object ProviderAbort : ExportState()
    object TimeOut : ExportState()
    // Fallback for values that match no known state
    data class Unknown(val value: String) : ExportState()

    /**
     * Unknown maps to an empty string, not to its stored value, so from(jsonValue()) gives back
     * the same state only for the seven named states.
     */
    fun jsonValue(): String {
        return when (this) {
            is Processing -> PROCESSING
            is Submitted -> SUBMITTED
            is Received -> RECEIVED
            is Completed -> COMPLETED
            is Error -> ERROR
            is ProviderAbort -> PROVIDER_ABORT
            is TimeOut -> TIMEOUT
            is Unknown -> ""
        }
    }

    companion object {

        /**
         * These strings are used for both writing and parsing, so changing one changes both
         * directions at once.
         */
        private const val PROCESSING = "PROCESSING"
        private const val SUBMITTED = "SUBMITTED"
        private const val RECEIVED = "RECEIVED"
        private const val COMPLETED = "COMPLETED"
        private const val ERROR = "ERROR"
        private const val PROVIDER_ABORT = "PROVIDER_ABORT"
        private const val TIMEOUT = "TIMEOUT"

        /**
         * Matching is exact and case-sensitive: "COMPLETED" yields Completed, but "completed"
         * yields Unknown("completed").
         */
        fun from(value: String): ExportState {
            return when (value) {
                PROCESSING -> Processing
                SUBMITTED -> Submitted
                RECEIVED -> Received
                COMPLETED -> Completed
                ERROR -> Error
                PROVIDER_ABORT -> ProviderAbort
                TIMEOUT -> TimeOut
                else -> Unknown(value)
            }
        }
    }
}
