/*
 * Maps unit codes to enum constants: Gson reads and writes the SerializedName codes, and of() maps
 * the same codes by hand from a raw string.
 */
package com.ibm.ega.android.communication.models.dto

import com.google.gson.annotations.SerializedName

enum class PeriodUnitDTO {
    @SerializedName("s")
    SECOND, //Second
    @SerializedName("min")
    MINUTE, //Minute
    @SerializedName("h")
    HOUR, //Hour
    @SerializedName("d")
    DAY, //Day
    @SerializedName("wk")
    WEEK, //Week
    @SerializedName("mo")
    MONTH, //Month
    @SerializedName("a")
    YEAR;  //Year.

    companion object {
        /**
         * Matching is exact and case-sensitive, so "S" or "MIN" throws IllegalArgumentException
         * instead of returning null.
         */
        fun of(rawValue: String) = when (rawValue) {
            "s" -> SECOND
            "min" -> MINUTE
            "h" -> HOUR
            "d" -> DAY
            "wk" -> WEEK
            "mo" -> MONTH
            "a" -> YEAR
            else -> throw IllegalArgumentException("No enum constant for $rawValue")
        }
    }
}
