/*
 * Formats and converts threeten LocalDate values for display, using the device's default locale
 * and time zone. It also checks whether a date lies after today.
 */
package com.ibm.health.ui.util

import java.util.Locale
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.LocalTime
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.format.FormatStyle

fun LocalDate.toStandardDateString(): String {
    // The MEDIUM localized style follows the default locale, so the text differs from one device
    // to another.
    return format(DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM))
}

/**
 * Gives the start of the date in the system default zone.
 */
fun LocalDate.toZoneDateTime(): ZonedDateTime = this.atStartOfDay(ZoneId.systemDefault())
fun LocalDate.toMonthYearDateString(): String =
    format(DateTimeFormatter.ofPattern("MMM yyyy")
        .withLocale(Locale.getDefault()))

fun LocalDate.toYearMonthDayDate(): String =
    format(DateTimeFormatter.ofPattern("yyyy-MM-dd")
        .withLocale(Locale.getDefault()))

/**
 * The time part comes from the clock at the moment of the call, so two calls on the same date give
 * different results.
 */
fun LocalDate.toLocalDateTime(): LocalDateTime =
    LocalDateTime.of(this, LocalTime.now())

/**
 * A null date and today's date both give false. Only a date strictly after today gives true.
 */
fun LocalDate?.isAfterNow(): Boolean {
    return if (this != null) {
        val today = LocalDate.now()
        return this.isAfter(today)
    } else {
        false
    }
}
fun LocalDate.toDayMonthYearDate(): String =
    format(DateTimeFormatter.ofPattern("dd-MM-yyyy")
        .withLocale(Locale.getDefault()))
