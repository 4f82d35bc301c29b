/*
 * Holds shared date bounds, a click throttle interval and a decimal input mask.
 */
package com.ibm.health.ui.util

import org.threeten.bp.LocalDate

object Constants {
    val MIN_DATE: LocalDate = LocalDate.of(1903, 1, 1)
    /**
     * Computed once at initialization as December 31 of the year twenty years after the current
     * one.
     */
    val MAX_DATE: LocalDate = LocalDate.now().run { LocalDate.of(year + 20, 12, 31) }
    const val CLICK_THROTTLE_MS = 250L

    const val DECIMAL_NUMBER_MASK_UNIVERSAL = "0123456789,."
}
