/*
 * Shared anamnesis defaults: a fallback selected date and placeholder coding system and code
 * strings.
 */
package com.ibm.health.ega.ui.anamnesis

import org.threeten.bp.LocalDate

object AnamnesisConstants {
    val DEFAULT_SELECTED_DATE = LocalDate.of(1980, 1, 1)

    const val CODING_SYSTEM_PLACE_HOLDER = "System"

    const val CODING_CODE_PLACE_HOLDER = "Code"
}
