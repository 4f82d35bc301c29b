/*
 * Names a fixed set of repeat intervals and turns each into a Duration through intervalTime, which
 * an exhaustive when computes on every access.
 */
package com.ibm.ega.notification.model.item

import org.threeten.bp.Duration

enum class RecurrenceRule {
    NONE, EVERY_FIVE_MINUTES, EVERY_FIFTEEN_MINUTES, EVERY_THIRTY_MINUTES, EVERY_HOUR, EVERY_DAY, EVERY_WEEK;

    val intervalTime
        get() = when (this) {
            // No recurrence gives a zero-length interval rather than null.
            NONE -> Duration.ZERO
            EVERY_FIVE_MINUTES -> Duration.ofMinutes(5)
            EVERY_FIFTEEN_MINUTES -> Duration.ofMinutes(15)
            EVERY_THIRTY_MINUTES -> Duration.ofMinutes(30)
            EVERY_HOUR -> Duration.ofHours(1)
            EVERY_DAY -> Duration.ofDays(1)
            EVERY_WEEK -> Duration.ofDays(7)
        }

}
