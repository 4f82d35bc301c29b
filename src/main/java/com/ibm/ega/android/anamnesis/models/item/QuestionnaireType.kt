package com.ibm.ega.android.anamnesis.models.item

/**
 * Represents questionnaire status for rendering
 */
enum class QuestionnaireType(val rawType: String) {
    /**
     * This status is set while editing the questionnaire
     */
    DRAFT("draft"),
    /**
     * Allows to fill the questionnaire by user
     */
    ACTIVE("active"),
    /**
     * Doesn't show the items of questionnaire while the state is set
     */
    RETIRED("retired"),
    /**
     * Unknown status, questionnaire content should not be rendered due to this
     */
    UNKNOWN("unknown");
    /**
     * Matching ignores case, so "Active" gives ACTIVE. Any unrecognised value maps to UNKNOWN
     * rather than throwing, and per that constant's contract such a questionnaire is not rendered.
     */
    companion object {
        /**
         * Creates instance of the class through the converting string parameter
         * e.g. string 'active' to [rawType] value, ignoring the case; [UNKNOWN] is returned in case
         * there was no matching value available
         */
        fun fromString(rawType: String) =
            values().firstOrNull { it.rawType.equals(rawType, ignoreCase = true) } ?: UNKNOWN
    }
}
