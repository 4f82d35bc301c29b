/*
 * Turns a Period's optional start and end dates into timeline labels and calendar numbers, and
 * toTitle builds on the quarter that getQuarterValue derives.
 */
package com.ibm.health.ega.ui.timeline.util

import com.ibm.ega.android.communication.models.items.Period
import com.ibm.health.ui.util.toStandardDateString

private const val QUARTER_1 = 1
private const val QUARTER_2 = 2
private const val QUARTER_3 = 3
private const val QUARTER_4 = 4

/**
 * Gives an empty string when quarterString is null or the period fits no single quarter; e.g.
 * February to March 2021 with "Quartal" gives "1. Quartal 2021".
 */
fun Period.toTitle(quarterString: String?): String {
    return when (quarterString) {
        null -> ""
        else ->
            when (getQuarterValue()) {
                QUARTER_1 -> "1. $quarterString ${start?.year}"
                QUARTER_2 -> "2. $quarterString ${start?.year}"
                QUARTER_3 -> "3. $quarterString ${start?.year}"
                QUARTER_4 -> "4. $quarterString ${start?.year}"
                else -> ""
            }
    }
}

fun Period.toTimespan(): String {
    return "${start?.toStandardDateString()} - ${end?.toStandardDateString()}"
}

/**
 * Tests quarters in order on month numbers alone, ignoring years: May to June gives 2, while March
 * to April matches no branch and gives 0.
 */
fun Period.getQuarterValue(): Int {
    return when {
        start != null && end != null -> when {
            start!!.monthValue >= 1 && end!!.monthValue <= 3 -> QUARTER_1
            start!!.monthValue >= 4 && end!!.monthValue <= 6 -> QUARTER_2
            start!!.monthValue >= 7 && end!!.monthValue <= 9 -> QUARTER_3
            start!!.monthValue >= 10 && end!!.monthValue <= 12 -> QUARTER_4
            else -> 0
        }
        else -> 0
    }
}

/**
 * Falls back to the end year when start is missing, and to 0 when both are.
 */
fun Period.getYearValue(): Int {
    return (start?.year ?: end?.year) ?: 0
}

/**
 * Both dates null also counts as matching, which yields null.
 */
fun Period.getMonthValue(): Int? {
    return if (start?.month == end?.month && start?.year == end?.year) {
        start?.monthValue
    } else {
        null
    }
}
