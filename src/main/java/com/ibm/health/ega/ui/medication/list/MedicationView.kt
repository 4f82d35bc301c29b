/*
 * Declares what the medication list screen must offer its presenter, on top of dialog, stage and
 * technical error dialog support. This covers loading and pagination state, timeline rendering,
 * and navigation to plans, protocols and details. It also covers reminder and popup menu controls
 * and string lookup. A presenter calls these methods; the delete data pool action reaches the view
 * through the presenter's nullable view property and calls showDialog on it.
 */
package com.ibm.health.ega.ui.medication.list

import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DiffUtil

import com.ibm.ega.android.communication.models.items.MedicationDaytime
import com.ibm.health.ega.ui.common.dialog.TechnicalErrorDialogView
import com.ibm.health.ega.ui.common.stageview.StageView
import com.ibm.health.ega.ui.medication.model.MedicationItem
import com.ibm.health.ega.ui.medication.reminder.usecase.model.MedicationTimings
import com.ibm.health.ega.ui.timeline.TimelinePayloadType
import com.ibm.health.ega.ui.timeline.model.TimelinePresentation
import com.ibm.health.ega.ui.timeline.pagination.PaginationStatus
import com.ibm.health.ui.dialog.DialogView
import com.ibm.health.ui.dialog.EgaDialog
import com.ibm.health.ui.popupmenu.EgaPopupMenu

import java.util.ArrayList

interface MedicationView : DialogView, StageView, TechnicalErrorDialogView {
    fun toggleLoading(loading: Boolean)
    fun paginationResult(status: PaginationStatus)
    fun displayMedicationPlan(compositionId: String)
    fun displayProtocol(compositionId: String)
    fun setTimings(medicationTimings: MedicationTimings)
    /**
     * The diff result is optional and defaults to null, so callers may pass only the new list.
     */
    fun displayTimeline(list: List<TimelinePresentation>, diffResult: DiffUtil.DiffResult? = null)
    fun displayTimelineItem(item: TimelinePresentation, payloadType: TimelinePayloadType)
    fun addMenuItem(menuItem: EgaPopupMenu.Item)
    fun displayMedicationPlanScan()
    fun presentDeleteDataPoolDialogFragment(dialogModel: EgaDialog.DeleteDataPool)
    fun onHintButtonClicked(fragment: Fragment)
    fun setReminderStatus(active: Boolean)
    fun showMedPlanConsent()
    fun openMedicationDetail(itemId: String)
    fun showMedicationList(visibility: Boolean)
    fun setActiveMedicationList(list: List<MedicationItem>)
    fun showReminderBottomSheet(timings: MedicationTimings, reminderActive: Boolean)
    /**
     * Resolves a string resource ID to its text through the view.
     */
    fun getString(@StringRes stringRes: Int): String
    fun hidePopupMenu()
    fun showInfoDialog(model: EgaDialog)
    fun showBottomSheet(itemId: String)
    fun openImportedMedicationDetail(itemId: String)
    fun showShareMedPlanView(compositionId: String)
    /**
     * Requires ArrayList rather than List for both the daytimes and the medications.
     */
    fun showCompositionTrackingDialog(dayTimes: ArrayList<MedicationDaytime>, medications: ArrayList<MedicationItem>)
}
