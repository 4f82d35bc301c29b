/*
 * Maps raw question-type strings to enum constants.
 */
package com.ibm.ega.android.anamnesis.models.item

/**
 * Enum for each supported question type
 */
enum class QuestionType(val rawType: String) {
    STRING("string"),
    SINGLE_CHOICE("singlechoice"),
    SINGLE_CHOICE_ROW("singlechoicerow"),
    BOOLEAN("boolean"),
    MULTI_CHOICE("multichoice"),
    DATE("date"),
    UNKNOWN("unknown");

    companion object {
        /**
         * Compares case-insensitively in declaration order: "SingleChoice" yields SINGLE_CHOICE,
         * not SINGLE_CHOICE_ROW, and any unmatched string yields UNKNOWN.
         */
        fun fromString(rawType: String): QuestionType {
            return values().firstOrNull { type -> type.rawType.equals(rawType, true) } ?: UNKNOWN
        }
    }
}
