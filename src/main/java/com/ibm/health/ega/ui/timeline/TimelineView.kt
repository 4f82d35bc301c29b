/*
 * Declares what a timeline screen must offer to whatever drives it. This covers a loading toggle,
 * full list display, single-item refreshes tagged with a payload type, pagination results and
 * forward paging, scrolling to the top, bottom sheets and a data pool deletion dialog. It also
 * covers navigation to detail screens by item id, plus a lookup that turns a data pool into a
 * String. It extends the same two dialog contracts as TimelineHost.
 */
package com.ibm.health.ega.ui.timeline

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DiffUtil
import com.ibm.ega.android.communication.models.items.DataPool
import com.ibm.health.ega.ui.common.dialog.TechnicalErrorDialogView
import com.ibm.health.ega.ui.timeline.model.TimelinePresentation
import com.ibm.health.ega.ui.timeline.pagination.PaginationStatus
import com.ibm.health.ui.dialog.DialogView
import com.ibm.health.ui.dialog.EgaDialog

interface TimelineView : DialogView, TechnicalErrorDialogView {

    fun toggleLoading(loading: Boolean)
    /**
     * diffResult defaults to null, so callers may pass only the new list.
     */
    fun displayTimeline(list: List<TimelinePresentation>, diffResult: DiffUtil.DiffResult? = null)
    fun paginationResult(status: PaginationStatus)
    /**
     * payloadType carries a TimelinePayloadType case for a partial refresh of a single item.
     */
    fun displayTimelineItem(item: TimelinePresentation, payloadType: TimelinePayloadType)
    fun paginateForward()
    fun scrollToTop()
    fun showBottomSheet(fragment: Fragment)
    fun presentDeleteDataPoolDialogFragment(dialogModel: EgaDialog.DeleteDataPool)
    fun openKvConnectWrapperDetail(itemId: String): Unit
    fun openEncounterAmulantDetail(itemId: String): Unit
    fun openEncounterDentalDetail(itemId: String): Unit
    fun openHospitalDetail(itemId: String): Unit
    fun openImmunizationDetail(itemId: String): Unit
    fun openImportedMedicationDetail(itemId: String): Unit
    fun openDocumentDetail(itemId: String): Unit
    fun openQuestionnaire(progress: Float)
    fun openSickLeaveDetail(itemId: String): Unit
    fun openCheckupDetail(itemId: String): Unit
    fun openAppointmentDetail(itemId: String): Unit
    fun openMedicationDetail(itemId: String): Unit
    fun getName(dataPool: DataPool): String
}
