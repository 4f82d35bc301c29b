/*
 * Declares a lookup that maps a MedicationDaytime to a threeten backport LocalTime.
 */
package com.ibm.ega.notification.model.item

import com.ibm.ega.android.communication.models.items.MedicationDaytime
import org.threeten.bp.LocalTime

/**
 * interface for local timings
 */
interface EgaMedicationTimings {
    fun getTime(medicationDaytime: MedicationDaytime): LocalTime
}
