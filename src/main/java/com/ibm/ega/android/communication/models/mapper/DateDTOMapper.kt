/*
 * Date and time helpers for DTO strings. Parsing goes through toZonedDateTime, which tries a full
 * ISO date-time and then falls back to a date-only value at start of day, both in the system
 * default zone. Formatting goes through ZonedDateTime.toDtoValue, which writes DATE_TIME_PATTERN
 * and then rewrites the offset with a colon. toLocalString chains the two, so the output is in the
 * device's zone.
 */
package com.ibm.ega.android.communication.models.mapper

import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import kotlin.ranges.IntRange
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalTime
import org.threeten.bp.OffsetDateTime
import org.threeten.bp.ZoneId
import org.threeten.bp.ZoneOffset
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.format.DateTimeParseException
import org.threeten.bp.temporal.TemporalAccessor
import timber.log.Timber

/**
 * The trailing Z writes the offset without a colon, for example +0100.
 */
private const val DATE_TIME_PATTERN: String = "yyyy-MM-dd'T'HH:mm:ss.SSSZ"

@Deprecated("Going forward use 'org.threeten.bp.format.DateTimeFormatter'.")
private fun dtoDateTimeFormatter() =
    SimpleDateFormat(DATE_TIME_PATTERN, Locale.US).apply {
        timeZone = TimeZone.getTimeZone("UTC")
    }

fun String.toLocalTime(): LocalTime =
    LocalTime.parse(this, DateTimeFormatter.ISO_LOCAL_TIME)

fun String.toZonedDateTime(): ZonedDateTime {
    return try {
        // Keeps the same instant but moves it into the system zone, so "2020-03-01T10:00:00Z"
        // becomes 11:00 in a +01:00 zone.
        ZonedDateTime.parse(this, DateTimeFormatter.ISO_DATE_TIME).withZoneSameInstant(ZoneId.systemDefault())
    } catch (e: DateTimeParseException) {
        //Fall back to date-only values, which carry no time information.
        try {
            // toLocalDate logs and returns null on bad input, and then the original date-time
            // error is thrown. Any other failure also ends in rethrowing e, so callers only ever
            // see the first parse error.
            toLocalDate()?.atStartOfDay(ZoneId.systemDefault()) ?: throw e
        } catch (ignored: Exception) {
            throw e
        }
    }
}

fun String.toLocalString(): String = toZonedDateTime().toDtoValue()

private val legacyDateRegex = "\\d{4}-\\d{2}-\\d{2}T".toRegex()

fun String.toLocalDate(parseLegacy: Boolean = false): LocalDate? {
    return try {
        // With parseLegacy set, "2020-03-01T10:00" is cut to the characters before the first "T",
        // giving "2020-03-01".
        if (parseLegacy && this.contains(legacyDateRegex)) {
            LocalDate.parse(this.slice(IntRange(0, this.indexOf("T") - 1)), DateTimeFormatter.ISO_LOCAL_DATE)
        } else {
            LocalDate.parse(this, DateTimeFormatter.ISO_LOCAL_DATE)
        }
    } catch (e: DateTimeParseException) {
        Timber.e(e)
        // Parse errors are logged and turned into null rather than thrown.
        null
    }
}

fun ZonedDateTime.toDtoValue(): String = DateTimeFormatter
    .ofPattern(DATE_TIME_PATTERN)
    .format(this).let { time ->
        // the offset is written as +HHMM or -HHMM
        val sign = if (time.contains("+")) "+" else "-"
        // Takes the last "+" or, if there is none, the last "-" as the offset sign, then adds a
        // colon after sign and hours: "...000+0100" becomes "...000+01:00".
        time.substringBeforeLast(sign) +
                StringBuilder(time.substringAfterLast(sign)).insert(0, sign).insert(3, ":").toString()
    }

fun LocalDate.toDtoValue(): String = OffsetDateTime.of(this, LocalTime.MIDNIGHT, ZoneOffset.UTC)
    .toZonedDateTime().toDtoValue()

fun TemporalAccessor.toLocalDateString(): String =
    DateTimeFormatter.ISO_LOCAL_DATE.format(this)

fun TemporalAccessor.toSymbolFreeDateString(): String =
    DateTimeFormatter.ofPattern("yyyyMMdd").format(this)
