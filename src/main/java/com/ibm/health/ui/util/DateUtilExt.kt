/*
 * Converts java.util.Date values to ThreeTen types and counts the days between two of them.
 */
package com.ibm.health.ui.util

import java.util.Date
import java.util.concurrent.TimeUnit
import org.threeten.bp.DateTimeUtils
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime

/**
 * Uses the device's default time zone.
 */
fun Date.toZoneDateTime(): ZonedDateTime =
    ZonedDateTime.ofInstant(DateTimeUtils.toInstant(this), ZoneId.systemDefault())

fun Date.daysBetween(date: Date): Long {
    val diffInMillis = time - date.time
    // The receiver minus the argument, truncated toward zero: 36 hours gives 1, and an earlier
    // receiver gives a negative count.
    return TimeUnit.DAYS.convert(diffInMillis, TimeUnit.MILLISECONDS)
}
