package com.ibm.ega.android.procedure.models.item

/**
 * Procedure element status.
 *
 * @property rawType raw type value
 */
enum class ProcedureStatus(val rawType: String) {
    /**
     * rawType differs from name, e.g. IN_PROGRESS is "in-progress", so raw strings must be matched
     * against rawType.
     */
    PREPARATION("preparation"),
    IN_PROGRESS("in-progress"),
    SUSPENDED("suspended"),
    ABORTED("aborted"),
    COMPLETED("completed"),
    ENTERED_IN_ERROR("entered-in-error"),
    UNKNOWN("unknown")
}
