/*
 * Gives each medication daytime the label string and icon drawable shown for it. MISC uses the
 * other-usage label and the generic medication icon.
 */
package com.ibm.health.ega.ui.common.util

import com.ibm.ega.android.communication.models.items.MedicationDaytime
import com.ibm.health.ega.ui.R

/**
 * These when expressions have no else branch, so both must name every daytime to compile. Any
 * daytime added later must be mapped here and in getIconResId.
 */
fun MedicationDaytime.getTitleResId(): Int = when (this) {
    MedicationDaytime.MORNING -> R.string.ega_medication_plan_morning_label
    MedicationDaytime.NOON -> R.string.ega_medication_plan_noon_label
    MedicationDaytime.EVENING -> R.string.ega_medication_plan_evening_label
    MedicationDaytime.NIGHT -> R.string.ega_medication_plan_night_label
    MedicationDaytime.MISC -> R.string.ega_medication_plan_other_usage_label
}

fun MedicationDaytime.getIconResId(): Int = when (this) {
    MedicationDaytime.MORNING -> R.drawable.ega_ic_daytimeswitcher_mornings
    MedicationDaytime.NOON -> R.drawable.ega_ic_daytimeswitcher_noons
    MedicationDaytime.EVENING -> R.drawable.ega_ic_daytimeswitcher_evenings
    MedicationDaytime.NIGHT -> R.drawable.ega_ic_daytimeswitcher_nights
    MedicationDaytime.MISC -> R.drawable.ega_common_ic_medication
}
