package com.ibm.health.ega.ui.medication.model

import com.ibm.ega.android.communication.models.items.MedicationDaytime

/**
 * Medication item.
 *
 * @property tinyHeader The small header of the item
 * @property title The title of the medication
 * @property altTitle The alternative title of the medication
 * @property substance The medication substance
 * @property form The medication form
 * @property dosage The medication dosage
 * @property hint The medication hint
 * @property pzn The medication pzn
 * @property medicationDaytime The daytime to take medication
 */
data class MedicationItem(
    val tinyHeader: String? = null,
    val title: String? = null,
    val substance: String? = null,
    val form: String? = null,
    val dosage: String? = null,
    val hint: String? = null,
    val pzn: String? = null,
    val medicationDaytime: MedicationDaytime,
    val altTitle: String? = null
)
