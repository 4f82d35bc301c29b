/*
 * Shows one immunization's details as the passive view of a presenter that is bound in onStart and
 * unbound in onStop. While bound, the presenter pushes the header, loading state, field values,
 * dialogs, the edit sheet and calendar exports through the view methods. Refresh requests go back
 * to the presenter, and the technical-error dialog closes the screen. The layout is set in
 * onCreate, before onStart, so the views looked up by id exist when the presenter first writes to
 * them.
 */
package com.ibm.health.ega.ui.immunization.detail

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.base.BaseActivity
import com.ibm.health.ega.ui.common.detailview.util.DetailActivityUtil
import com.ibm.health.ega.ui.common.dialog.TechnicalErrorDialogFragment
import com.ibm.health.ega.ui.immunization.edit.ImmunizationEditBottomSheet
import com.ibm.health.ui.bottomsheet.BaseBottomSheetFragment
import com.ibm.health.ui.bottomsheet.BottomSheetActivity
import com.ibm.health.ui.detailview.EgaDetailViewFrame
import com.ibm.health.ui.detailview.row.EgaDetailViewTextRow
import com.ibm.health.ui.dialog.DialogListener
import com.ibm.health.ui.dialog.EgaDialog
import com.ibm.health.ui.dialog.InfoDialogFragment
import com.ibm.health.ui.popupmenu.EgaPopupMenu
import com.ibm.health.ui.util.buildCalendarIntent
import com.ibm.health.ui.util.setTransparentStatusBar

import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

import timber.log.Timber

class ImmunizationDetailActivity :
    BaseActivity(),
    ImmunizationDetailView,
    DialogListener,
    BottomSheetActivity {

    /**
     * Koin resolves this lazily on first access, passing the "EntryId" extra as the parameter. If
     * the extras bundle or the id is missing, that first access throws IllegalStateException; in
     * this class the first access is in onStart or on a refresh.
     */
    private val presenter: ImmunizationDetailPresenter by inject { intent.extras?.getString("EntryId")?.let { parametersOf(it) } ?: throw IllegalStateException("No immunization id was passed to immunization DetailView") }

    /**
     * Looked up again on every access, so it only resolves after setContentView has run in
     * onCreate.
     */
    private val detailViewFrame: EgaDetailViewFrame
        get() = findViewById(R.id.ega_detail_view_frame)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ega_immunization_detail_activity)
        window.setTransparentStatusBar(false)
    }

    override fun onRequestRefresh() {
        presenter.onRefresh()
    }

    override fun onStart() {
        super.onStart()
        presenter.bind(this)
    }

    /**
     * The presenter is unbound before the base stop logic runs, mirroring bind being called after
     * super.onStart.
     */
    override fun onStop() {
        presenter.unbind()
        super.onStop()
    }

    override fun onBackPressed() {
        // A sheet found under BOTTOM_SHEET_TAG may consume the back press. If it returns false, or
        // no such sheet is found, default back handling runs.
        val hasSheet = (supportFragmentManager.findFragmentByTag(BOTTOM_SHEET_TAG) as? BaseBottomSheetFragment)?.onBackPressed() ?: false
        if (hasSheet) {
            return
        }
        super.onBackPressed()
    }

    override fun onDialogAction(dialogId: Int, dialogTag: String) {
        // Only the tag used by showTechnicalErrorDialog closes the screen; actions from other
        // dialogs are ignored.
        when (dialogTag) {
            "ega_technical_error" -> close()
        }
    }

    override fun setDetailViewHeaderInfo(title: String, subtitle1: String?, subtitle2ResId: Int, arrowUp: Boolean?) {
        // A null first subtitle is shown as an empty string, and the second subtitle is resolved
        // from its string resource.
        detailViewFrame.setupHeaderInfo(title, subtitle1 ?: "", getString(subtitle2ResId), arrowUp)
    }

    override fun setDetailViewHeaderOptions(menuItems: List<EgaPopupMenu.Item>, menuAction: (EgaPopupMenu.Item) -> Unit) {
        // The header's back action finishes the activity; selected menu items are forwarded to the
        // caller's callback.
        detailViewFrame.setupHeaderActions(this::finish, menuItems, { selectedItem -> menuAction(selectedItem) })
    }

    override fun setLoading(isLoading: Boolean) {
        detailViewFrame.showLoading(supportFragmentManager, isLoading)
    }

    override fun setDateValue(value: String?) = findViewById<EgaDetailViewTextRow>(R.id.ega_immunization_detail_date).setValueOrHide(value)

    override fun setImmunizationTypeValue(value: String?) = findViewById<EgaDetailViewTextRow>(R.id.ega_immunization_detail_type).setValueOrHide(value)

    override fun setVaccineValue(value: String?) = findViewById<EgaDetailViewTextRow>(R.id.ega_immunization_detail_vaccine).setValueOrHide(value)

    override fun setLotNumberValue(value: String?) = findViewById<EgaDetailViewTextRow>(R.id.ega_immunization_detail_batch).setValueOrHide(value)

    override fun showImmunizationEditSheet(immunizationId: String) {
        detailViewFrame.showBottomSheet(supportFragmentManager, ImmunizationEditBottomSheet.createInstance(immunizationId))
    }

    override fun showTechnicalErrorDialog(throwable: Throwable) {
        TechnicalErrorDialogFragment.newInstance(throwable).show(supportFragmentManager, "ega_technical_error")
    }

    override fun showDialog(model: EgaDialog) {
        InfoDialogFragment.newInstance(model).show(supportFragmentManager, model.tag)
    }

    override fun exportToCalendar(title: String?, description: String?, location: String?, startTime: Long, endTime: Long, notifyTime: Long, isAllDayEvent: Boolean): Boolean {
        return try {
            buildCalendarIntent(
                title,
                description,
                location,
                startTime,
                endTime,
                notifyTime,
                isAllDayEvent
            )
                ?.let(this::startActivity)

            // Returns true whenever no exception is thrown, including when the builder yields null
            // and no activity is started.
            true
        } catch (e: Exception) {
            // Any exception, such as startActivity finding no handler for the intent, is logged
            // and reported as false.
            Timber.e(e, "Could not start calendar since there is no calendar app installed")
            false
        }
    }

    override fun close() {
        finish()
    }

    companion object {

        private const val BOTTOM_SHEET_TAG = "ImmunizationDetailActivityBottomSheet"

        fun createIntent(immunizationId: String, context: Context): Intent {
            return DetailActivityUtil.intent(immunizationId, ImmunizationDetailActivity::class.java, context)
        }
    }
}
