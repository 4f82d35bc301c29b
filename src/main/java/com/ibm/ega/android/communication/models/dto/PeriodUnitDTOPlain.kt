/*
 * Carries the same codes as PeriodUnitDTO but converts the other way, and rawValue() returns the
 * code that matches each constant's SerializedName.
 */
package com.ibm.ega.android.communication.models.dto

import com.google.gson.annotations.SerializedName

enum class PeriodUnitDTOPlain {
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

    /**
     * This when is an exhaustive expression over the seven constants, so adding a constant without
     * a branch fails to compile.
     */
    fun rawValue() = when (this) {
        SECOND -> "s"
        MINUTE -> "min"
        HOUR -> "h"
        DAY -> "d"
        WEEK -> "wk"
        MONTH -> "mo"
        YEAR -> "a"
    }
}
