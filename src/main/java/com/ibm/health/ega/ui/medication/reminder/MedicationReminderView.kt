/*
 * Declares what the reminder screen must render: whether reminders are on, the current timings,
 * and the technical error dialog inherited from TechnicalErrorDialogView.
 */
package com.ibm.health.ega.ui.medication.reminder

import com.ibm.health.ega.ui.common.dialog.TechnicalErrorDialogView
import com.ibm.health.ega.ui.medication.reminder.usecase.model.MedicationTimings

interface MedicationReminderView: TechnicalErrorDialogView {
    /**
     * Show reminder status
     */
    fun setReminderStatus(isActive: Boolean)

    /**
     * Show current medication timings
     */
    fun setTimings(medicationTimings: MedicationTimings)
}
