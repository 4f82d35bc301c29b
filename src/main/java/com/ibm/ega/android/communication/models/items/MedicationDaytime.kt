/*
 * Maps dosage timing codes to a time of day, gives each a default clock time, and can place that
 * time on today's date in the system default zone.
 */
package com.ibm.ega.android.communication.models.items

import java.util.Locale
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalTime
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime

enum class MedicationDaytime {
    MORNING,
    NOON,
    EVENING,
    NIGHT,
    MISC;

    fun getDefaultTime(): LocalTime {
        return when (this) {
            MORNING -> LocalTime.of(8, 0)
            NOON -> LocalTime.of(12, 0)
            EVENING -> LocalTime.of(18, 0)
            NIGHT -> LocalTime.of(22, 0)
            MISC -> LocalTime.of(7, 0)
        }
    }

    fun getZonedDateTime(): ZonedDateTime = ZonedDateTime.of(LocalDate.now(), getDefaultTime(), ZoneId.systemDefault())


    companion object {
        // Upper-casing with Locale.ROOT lets lowercase codes such as "hs" still give NIGHT
        // whatever the device locale is; any unlisted code gives MISC.
        fun from(code: String) = when (code.toUpperCase(Locale.ROOT)) {
            "CM" -> MORNING
            "CD" -> NOON
            "CV" -> EVENING
            "HS" -> NIGHT
            else -> MISC
        }

        // Only the first coding is read, and a missing timing, code or coding falls through to
        // MISC.
        fun from(dosage: Dosage) = MedicationDaytime.from(dosage.timing?.code?.coding?.firstOrNull()?.code ?: "")
    }
}
