/*
 * Turns a ZonedDateTime into display strings or epoch milliseconds; the date-only forms pass its
 * local date on to the LocalDate extensions of the same names.
 */
package com.ibm.health.ui.util

import java.util.Locale
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.format.FormatStyle

/**
 * The time of day in the locale's short form, e.g. 14:30.
 */
fun ZonedDateTime.toShortTimeString(): String =
    format(DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT))

/**
 * The zone is dropped once the value becomes an Instant, so the same moment seen in any zone gives
 * the same millis.
 */
fun ZonedDateTime.toTimeMillis(): Long = toInstant().toEpochMilli()

fun ZonedDateTime.toDayMonthYearHoursDateWithComma(): String =
    format(DateTimeFormatter.ofPattern("dd.MM.yyyy, HH:mm").withLocale(Locale.getDefault()))

fun ZonedDateTime.toStandardDateString(): String = toLocalDate().toStandardDateString()

fun ZonedDateTime.toDayMonthYearDate(): String = toLocalDate().toDayMonthYearDate()
