/*
 * Formats an address from its first line, its postal code joined with the city, and its country,
 * skipping null parts. One function joins the parts with newlines, the other with commas.
 */
package com.ibm.health.ega.ui.common.util

import com.ibm.ega.android.communication.models.items.Address

fun Address.formatted(): String {
    // With postal code 10115 and city Town the middle part is "10115 Town"; without a city the
    // postal code is dropped as well.
    return listOfNotNull(
        line?.firstOrNull(),
        city?.let { City -> postalCode?.let { "$it $City" } ?: City },
        country
    ).joinToString("\n")
}

fun Address.formattedSingleLine(): String {
    return listOfNotNull(
        line?.firstOrNull(),
        city?.let { City -> postalCode?.let { "$it $City" } ?: City },
        country
    ).joinToString()
}
