/*
 * Turns a LocalDateTime into a zoned time in the device's default zone, or into display strings
 * using the ThreeTenBP backport.
 */
package com.ibm.health.ui.util

import java.util.Locale
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.format.FormatStyle

internal fun LocalDateTime.toZoneDateTime(): ZonedDateTime = atZone(ZoneId.systemDefault())

/**
 * Field order and month naming follow the device default locale.
 */
internal fun LocalDateTime.toStandardDateString() =
    format(DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM))

internal fun LocalDateTime.toDayMonthYearDate() =
    format(DateTimeFormatter.ofPattern("dd.MM.yyyy").withLocale(Locale.getDefault()))

/**
 * The pattern is fixed, so field order ignores the locale: 7 March 2021 14:05 gives "07.03.2021
 * 14:05".
 */
internal fun LocalDateTime.toDayMonthYearHoursDate() =
    format(DateTimeFormatter.ofPattern("dd.MM.yyyy HH:mm").withLocale(Locale.getDefault()))
