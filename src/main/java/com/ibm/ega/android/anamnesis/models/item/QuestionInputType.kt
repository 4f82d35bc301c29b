/*
 * Lists keyboard input kinds keyed by a raw string.
 */
package com.ibm.ega.android.anamnesis.models.item

enum class QuestionInputType(val rawType: String) {
    TEXT("text"),
    NUMBER("number"),
    PHONE_NUMBER("phone_number"),
    EMAIL("email"),
    UNKNOWN("unknown");

    companion object {
        /**
         * Matches rawType case-insensitively, so "EMAIL" yields EMAIL and an unmatched string such
         * as "date" yields UNKNOWN.
         */
        fun fromString(rawType: String): QuestionInputType {
            return values().firstOrNull { type -> type.rawType.equals(rawType, true) } ?: UNKNOWN
        }
    }
}
