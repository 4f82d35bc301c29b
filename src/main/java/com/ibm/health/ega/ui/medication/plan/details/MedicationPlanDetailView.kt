/*
 * Contract the detail presenter drives: it supplies the mapping label, renders the plan, hears of
 * deletions, and inherits dialog, loading and error display.
 */
package com.ibm.health.ega.ui.medication.plan.details

import com.ibm.health.ega.ui.common.dialog.TechnicalErrorDialogView
import com.ibm.health.ega.ui.common.loading.LoadingView
import com.ibm.health.ui.dialog.DialogView

interface MedicationPlanDetailView : TechnicalErrorDialogView, LoadingView, DialogView {

    val medicationPlanLabel: String

    fun showMedicationPlan(title: String?, detailsJson: String)

    fun onMedicationPlanDeleted()

    fun onTrackingInformationDeleted()
}
