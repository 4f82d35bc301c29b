/*
 * Maps day-of-week codes to threeten DayOfWeek values and back, and from produces exactly the
 * codes that to accepts.
 */
package com.ibm.ega.android.communication.converter

import java.util.Locale
import javax.inject.Inject
import javax.inject.Singleton
import org.threeten.bp.DayOfWeek

/**
 * Converts between three-letter day abbreviations and [DayOfWeek].
 */
@Singleton
class DayOfWeekConverter @Inject constructor() : ModelConverter<String, DayOfWeek> {

    /**
     * Matching is exact and case-sensitive, so "Mon" or "monday" throws IllegalArgumentException.
     */
    override fun to(objFrom: String): DayOfWeek = when(objFrom) {
        "fri" -> DayOfWeek.FRIDAY
        "mon" -> DayOfWeek.MONDAY
        "sat" -> DayOfWeek.SATURDAY
        "sun" -> DayOfWeek.SUNDAY
        "thu" -> DayOfWeek.THURSDAY
        "tue" -> DayOfWeek.TUESDAY
        "wed" -> DayOfWeek.WEDNESDAY
        else -> throw IllegalArgumentException("Unknown value for DayOfWeek")
    }

    /**
     * For example, MONDAY gives "MONDAY", take(3) gives "MON", and lowercasing with Locale.ROOT
     * gives "mon"; the root locale keeps FRIDAY's "I" a plain "i" on every device.
     */
    override fun from(objOf: DayOfWeek): String = objOf.toStringEga()
}

/** The three-letter code that [DayOfWeekConverter.to] reads, e.g. "mon". */
private fun DayOfWeek.toStringEga(): String = name.take(3).toLowerCase(Locale.ROOT)
