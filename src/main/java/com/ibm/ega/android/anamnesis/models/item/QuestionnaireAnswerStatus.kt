package com.ibm.ega.android.anamnesis.models.item

/**
 * Represents statuses a questionnaire can contain
 */
enum class QuestionnaireAnswerStatus(val rawType: String) {
    /**
     * Answers are still being gathered
     */
    IN_PROGRESS("in-progress"),
    /**
     * There are no outstanding questions that need to be answered
     */
    COMPLETED("completed"),
    /**
     * The answers are changed/amended
     */
    AMENDED("amended"),
    /**
     * The answer is invalid
     */
    ENTERED_IN_ERROR("entered-in-error"),
    /**
     * Interrupted because of the associated situation or according to the situation a need for stopping was appeared
     */
    STOPPED("stopped"),
    /**
     * There is no (hence is unknown) answer available
     */
    UNKNOWN("unknown");

    /**
     * Parsing never throws: a raw value is compared case-insensitively with each constant, so
     * "COMPLETED" gives COMPLETED. Any unmatched server status falls back to UNKNOWN and then
     * looks the same as an explicit "unknown".
     */
    companion object {
        /**
         * Returns an instance of a type QuestionnaireAnswerStatus matching [rawType] while ignoring the case
         * Default value in case of unknown status return is [UNKNOWN]
         */
        fun fromString(rawType: String) =
            values().firstOrNull { it.rawType.equals(rawType, ignoreCase = true) } ?: UNKNOWN
    }
}
