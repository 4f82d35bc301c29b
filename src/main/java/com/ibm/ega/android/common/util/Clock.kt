package com.ibm.ega.android.common.util

import androidx.annotation.VisibleForTesting
import org.threeten.bp.Instant
import org.threeten.bp.ZoneId

/**
 * Singleton wrapper to get [org.threeten.bp.Clock].
 */
object Clock {

    /**
     * While null, get() builds a new system clock for the requested zone on every call.
     */
    private var clock: org.threeten.bp.Clock? = null

    /**
     * Returns currently set [org.threeten.bp.Clock] or newly created one with 'system' clock according to [zone].
     */
    fun get(zone: ZoneId = ZoneId.systemDefault()) = clock ?: org.threeten.bp.Clock.system(zone)

    /**
     * Instead of actual 'system' clock this method will create [org.threeten.bp.Clock] with 'fixed' instance of [instant].
     * Created [org.threeten.bp.Clock] is only available within [call] context. After '[call]' finishes the 'fixed' clock
     * is unset and becomes available for Garbage collection.
     */
    @VisibleForTesting
    fun fixed(instant: Instant, zoneId: ZoneId = ZoneId.systemDefault(), call: () -> Unit) {
        clock = org.threeten.bp.Clock.fixed(instant, zoneId)
        try {
            call()
        } finally {
            // Reset in finally so a throwing call never leaves the fixed clock active for later
            // callers.
            clock = null
        }
    }
}
