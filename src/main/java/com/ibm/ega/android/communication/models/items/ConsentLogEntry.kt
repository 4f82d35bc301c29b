/*
 * Records one consent history entry: a status, a timestamp and a version, each possibly null.
 */
package com.ibm.ega.android.communication.models.items

import org.threeten.bp.ZonedDateTime

data class ConsentLogEntry(
    val consentStatus: ConsentStatus?,
    val timestamp: ZonedDateTime?,
    val version: String?
)
