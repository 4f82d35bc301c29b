/*
 * Holds one tracking entry: whether it was checked, which daytime it belongs to and an optional
 * custom timestamp, all nullable.
 */
package com.ibm.ega.android.medication.models.medication.item

import com.ibm.ega.android.communication.models.items.MedicationDaytime

data class CompositionTrackingEntry(
    val checked: Boolean?,
    /**
     * taken from Medication.Daytime Enum
     */
    val daytime: MedicationDaytime?,
    val customTimeStamp: String?
)
