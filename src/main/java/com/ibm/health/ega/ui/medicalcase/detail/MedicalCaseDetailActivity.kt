/*
 * Shows one medical case as a detail screen: a header with title, entry count and dates, a note
 * row, and a list of linked entries, with an empty-state row shown in place of the list when
 * needed. The activity is the passive view of MedicalCaseDetailPresenter, which Koin creates with
 * the case id read from the launching intent. The presenter is bound in onStart and unbound in
 * onStop, so its callbacks reach the screen only while it is started. User input (header back,
 * edit and delete menu, entry clicks, swipe menu, refresh) goes to the presenter. The presenter
 * calls back to fill the header, list and note, toggle loading and empty state, open entry detail
 * screens, or show dialogs and the edit sheet.
 */
package com.ibm.health.ega.ui.medicalcase.detail

import android.content.Context
import android.os.Bundle
import android.widget.LinearLayout
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.appointment.detail.AppointmentDetailActivity
import com.ibm.health.ega.ui.base.BaseActivity
import com.ibm.health.ega.ui.common.detailview.util.DetailActivityUtil
import com.ibm.health.ega.ui.common.dialog.TechnicalErrorDialogFragment
import com.ibm.health.ega.ui.condition.detail.ConditionDetailActivity
import com.ibm.health.ega.ui.document.detail.DocumentDetailActivity
import com.ibm.health.ega.ui.encounter.ambulant.EncounterAmbulantDetailActivity
import com.ibm.health.ega.ui.encounter.dental.EncounterDentalDetailActivity
import com.ibm.health.ega.ui.encounter.hospital.EncounterHospitalDetailActivity
import com.ibm.health.ega.ui.medicalcase.edit.MedicalCaseEditBottomSheet
import com.ibm.health.ega.ui.medication.detail.MedicationDetailActivity
import com.ibm.health.ega.ui.medication.plan.details.MedicationPlanDetailActivity
import com.ibm.health.ega.ui.timeline.TimelinePayloadType
import com.ibm.health.ui.bottomsheet.BaseBottomSheetFragment
import com.ibm.health.ui.bottomsheet.BottomSheetActivity
import com.ibm.health.ui.decorations.EgaDividerItemDecoration
import com.ibm.health.ui.detailview.EgaDetailViewFrame
import com.ibm.health.ui.detailview.row.EgaDetailViewTextRow
import com.ibm.health.ui.dialog.DialogListener
import com.ibm.health.ui.dialog.EgaDialog
import com.ibm.health.ui.dialog.InfoDialogFragment
import com.ibm.health.ui.popupmenu.EgaPopupMenu
import com.ibm.health.ui.util.setTransparentStatusBar
import com.ibm.health.ui.util.toVisibility
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

class MedicalCaseDetailActivity : BaseActivity(), MedicalCaseDetailView,
    DialogListener, BottomSheetActivity {

    /**
     * Resolved on first access, with the case id as the injection parameter, so a missing
     * "EntryId" extra makes that first access throw IllegalStateException.
     */
    private val presenter: MedicalCaseDetailPresenter by inject { parametersOf(getMedicalCaseId()) }
    /**
     * Created lazily and holds only presenter method references; its first use in onCreate is also
     * what first touches the presenter.
     */
    private val adapter by lazy {
        MedicalCaseEntriesAdapter(
            presenter::onItemClicked,
            presenter::onItemMenuOpened,
            presenter::onRemoveClicked,
            presenter::onRefresh,
        )
    }

    private fun getDetailViewFrame(): EgaDetailViewFrame {
        return findViewById(R.id.ega_detail_view_frame_medical_cases)
    }

    companion object {
        fun createIntent(medicalCaseId: String, context: Context) = DetailActivityUtil.intent(
            medicalCaseId,
            MedicalCaseDetailActivity::class.java,
            context
        )
    }

    /**
     * Read fresh from the intent extras on every call, both for presenter injection and for the
     * edit sheet, so both always see the same id.
     */
    private fun getMedicalCaseId(): String {
        return intent.extras?.getString("EntryId") ?: throw IllegalStateException(
                "No medical case id was passed to MedicalCase DetailView"
            )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ega_medical_case_detail_activity)
        getDetailViewFrame().let { detailViewFrame ->
            val popupMenuItems = listOf(
                EgaPopupMenu.Item(R.string.ega_entry_edit_label, R.drawable.ega_common_edit),
                EgaPopupMenu.Item(R.string.ega_entry_delete_label, R.drawable.ega_common_delete)
            )

            // The header back action finishes the activity. Menu picks are matched by their text
            // resource, so a menu item whose resource matches neither branch does nothing.
            detailViewFrame.setupHeaderActions(this::finish, popupMenuItems) {
                when (it.textRes) {
                    R.string.ega_entry_edit_label -> presenter.onEditAction()
                    R.string.ega_entry_delete_label -> presenter.onDeleteAction()
                }
            }
        }

        // The list uses a vertical linear layout, with dividers built from the entry item layout,
        // and nested scrolling turned off for the RecyclerView.
        findViewById<RecyclerView>(R.id.ega_medical_case_entries).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@MedicalCaseDetailActivity.adapter
            addItemDecoration(
                EgaDividerItemDecoration(
                    context,
                    LinearLayoutManager.VERTICAL,
                    R.layout.ega_medical_case_entries_item
                )
            )
            ViewCompat.setNestedScrollingEnabled(this, false)
        }

        window.setTransparentStatusBar(false)
    }

    override fun onRequestRefresh() {
        presenter.onRefresh()
    }

    /**
     * Binding after super.onStart lets the presenter push state only once the view is started;
     * onStop unbinds before calling super, mirroring this order.
     */
    override fun onStart() {
        super.onStart()
        presenter.bind(this)
    }

    override fun onStop() {
        presenter.unbind()
        super.onStop()
    }

    override fun showDialog(model: EgaDialog) {
        InfoDialogFragment.newInstance(model).show(supportFragmentManager, model.tag)
    }

    override fun onBackPressed() {
        // An open bottom sheet gets the back press first; the activity handles it only when no
        // sheet consumed it.
        if (!BaseBottomSheetFragment.handleBackPress(supportFragmentManager)) {
            super.onBackPressed()
        }
    }

    override fun onDialogAction(dialogId: Int, dialogTag: String) {
        // Only the technical error dialog, shown with the same tag in showTechnicalErrorDialog,
        // closes the screen; actions from any other dialog are ignored here.
        if (dialogTag == "ega_technical_error") {
            close()
        }
    }

    override fun openAppointmentDetail(itemId: String) {
        startActivity(AppointmentDetailActivity.createIntent(itemId, this))
    }

    override fun openEncounterAmbulantDetail(itemId: String) {
        startActivity(EncounterAmbulantDetailActivity.createIntent(itemId, this))
    }

    override fun openEncounterDentalDetail(itemId: String) {
        startActivity(EncounterDentalDetailActivity.createIntent(itemId, this))
    }

    override fun openDisabilityDetail(itemId: String) {
        startActivity(ConditionDetailActivity.createIntent(itemId, this))
    }

    override fun openDocumentDetail(itemId: String) {
        startActivity(DocumentDetailActivity.createIntent(itemId, this))
    }

    override fun openHospitalDetail(itemId: String) {
        startActivity(EncounterHospitalDetailActivity.createIntent(itemId, this))
    }

    override fun openMedicationDispenseDetail(itemId: String) {
        startActivity(MedicationDetailActivity.createIntent(itemId, this))
    }

    /**
     * Unlike the other detail screens, this factory takes the context first and the id second.
     */
    override fun openMedicationPlanDetail(itemId: String) {
        startActivity(MedicationPlanDetailActivity.createIntent(this, itemId))
    }

    override fun displayMedicalEntries(
        list: List<MedicalCaseEntriesPresentation>
    ) {
        adapter.displayMedicalEntries(list)
    }

    /**
     * Replaces a single entry in the adapter and passes the payload that closes that row's swipe
     * menu, instead of reloading the whole list.
     */
    override fun displayMedicalCaseEntry(case: MedicalCaseEntriesPresentation, closeSwipeMenu: TimelinePayloadType.CloseSwipeMenu) {
        adapter.displayMedicalCaseEntry(case, closeSwipeMenu)
    }

    /**
     * A null title is shown as an empty string and null dates fall back to the empty-state label;
     * count and the uploaded flag pass through unchanged.
     */
    override fun setDetailViewHeaderInfo(title: String?, count: String, dates: String?, isUploadedData: Boolean?) {
        getDetailViewFrame().setupHeaderInfo(
            title.orEmpty(),
            count,
            dates ?: getString(R.string.ega_cases_empty_state_label),
            isUploadedData
        )
    }

    /**
     * A null value hides the note row through setValueOrHide.
     */
    override fun setNoteValue(value: String?) {
        findViewById<EgaDetailViewTextRow>(R.id.ega_medical_case_detail_note)
            .setValueOrHide(value)
    }

    override fun close() {
        finish()
    }

    override fun toggleLoading(visible: Boolean) {
        getDetailViewFrame().showLoading(
            supportFragmentManager,
            visible
        )
    }

    /**
     * The empty-state row and the entries container are always shown oppositely: true shows the
     * row and hides the list, and false does the reverse. The subtitle margin is applied again on
     * every call.
     */
    override fun toggleEmptyState(visible: Boolean) {
        findViewById<EgaDetailViewTextRow>(R.id.ega_medical_case_detail_empty_state)
            .addMarginTopOfSubtitle(R.dimen.ega_grid_two)

        findViewById<EgaDetailViewTextRow>(R.id.ega_medical_case_detail_empty_state).visibility =
            visible.toVisibility()
        findViewById<LinearLayout>(R.id.ega_medical_case_entries_container).visibility =
            (!visible).toVisibility()
    }

    override fun showTechnicalErrorDialog(throwable: Throwable) {
        TechnicalErrorDialogFragment.newInstance(throwable)
            .show(supportFragmentManager, "ega_technical_error")
    }

    /**
     * Each call builds a new edit sheet for the current case id and shows it through the detail
     * frame.
     */
    override fun showMedicalCaseEditSheet() {
        getDetailViewFrame().showBottomSheet(
            supportFragmentManager,
            MedicalCaseEditBottomSheet.createInstance(getMedicalCaseId())
        )
    }
}
