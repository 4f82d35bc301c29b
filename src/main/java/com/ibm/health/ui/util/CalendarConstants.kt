/*
 * Holds two shared calendar dates, a start date and a default date, each built once when the
 * object initializes from private year, month and day values.
 */
package com.ibm.health.ui.util

import java.util.Calendar

object CalendarConstants {
    private const val DEFAULT_DATE_YEAR = 1980

    private const val START_DATE_YEAR = 1900
    private const val START_DATE_MONTH = Calendar.JANUARY
    private const val START_DATE_DAY = 1

    private const val DEFAULT_DATE_MONTH = Calendar.JANUARY
    private const val DEFAULT_DATE_DAY = 1

    /**
     * Only year, month and day are set, so hour, minute, second and millisecond keep the values
     * from the moment the instance was created.
     */
    val START_DATE: Calendar = Calendar.getInstance()
        .apply {
            set(
                START_DATE_YEAR,
                START_DATE_MONTH,
                START_DATE_DAY
            )
        }
    val DEFAULT_DATE: Calendar = Calendar.getInstance()
        .apply {
            set(
                DEFAULT_DATE_YEAR,
                DEFAULT_DATE_MONTH,
                DEFAULT_DATE_DAY
            )
        }
}
