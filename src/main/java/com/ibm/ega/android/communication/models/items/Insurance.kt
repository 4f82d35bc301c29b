/*
 * Enumerates insurers; fromValue maps a name to its constant or UNKNOWN.
 */
package com.ibm.ega.android.communication.models.items

enum class Insurance {
    BARMER,
    TK,
    DKV,
    CENTRAL,
    HEK,
    KBS,
    SIGNAL,
    VIACTIV,
    SAMPLE,
    NONE,
    UNKNOWN;

    companion object {
        /**
         * Matching ignores case, so "tk" gives TK; unmatched text gives UNKNOWN.
         */
        fun fromValue(value: String): Insurance =
            values().firstOrNull { it.name.equals(value, true) } ?: UNKNOWN
    }
}
