/*
 * Shows one checkup's details and hands the logic to a presenter injected through Koin with an
 * entry id and a checkup type taken from the launching intent. The presenter is bound in onStart
 * and unbound in onStop. While bound, it drives the screen through the CheckupDetailView
 * callbacks, which write into the detail frame and its text rows. The presenter also triggers the
 * edit bottom sheet, dialogs, calendar export and closing. A bottom sheet found under
 * BOTTOM_SHEET_TAG gets the first chance at back presses.
 */
package com.ibm.health.ega.ui.checkup.detail

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.base.BaseActivity
import com.ibm.health.ega.ui.checkup.CheckupType
import com.ibm.health.ega.ui.checkup.edit.CheckupEditBottomSheet
import com.ibm.health.ega.ui.common.detailview.util.DetailActivityUtil
import com.ibm.health.ega.ui.common.dialog.TechnicalErrorDialogFragment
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

class CheckupDetailActivity : BaseActivity(), CheckupDetailView, DialogListener, BottomSheetActivity {

    /**
     * Resolved lazily on first access in onStart, so the intent extras are read then. A missing
     * "EntryId" throws IllegalStateException. A missing or unknown "other" value yields MANUAL.
     */
    private val presenter: CheckupDetailPresenter by inject {
        parametersOf(
            intent.extras?.getString("EntryId")
                ?: throw IllegalStateException("No procedure id was passed to procedure DetailView"),
            intent.extras?.getString("other")?.let { CheckupType.safeValueFor(it) } ?: CheckupType.MANUAL
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ega_checkup_detail_activity)
        window.setTransparentStatusBar(false)
    }

    override fun onStart() {
        super.onStart()
        // Binding here and unbinding in onStop means the presenter only updates the view while the
        // activity is started.
        presenter.bind(this)
    }

    override fun onStop() {
        // Unbinding happens before super.onStop, so the presenter stops touching the view before
        // the activity finishes stopping.
        presenter.unbind()
        super.onStop()
    }

    override fun onRequestRefresh() {
        presenter.onRefreshRequested()
    }

    override fun showCheckupEditSheet(checkupId: String) {
        findViewById<EgaDetailViewFrame>(R.id.ega_detail_view_frame).showBottomSheet(
            supportFragmentManager,
            CheckupEditBottomSheet.createInstance(checkupId)
        )
    }

    /**
     * If no fragment carries BOTTOM_SHEET_TAG, or it is not a BaseBottomSheetFragment, the normal
     * back handling runs.
     */
    override fun onBackPressed() {
        (supportFragmentManager.findFragmentByTag(BOTTOM_SHEET_TAG) as? BaseBottomSheetFragment)?.let { bottomSheet ->
            // if the bottom sheet returns true, it consumed the back navigation
            if (bottomSheet.onBackPressed()) {
                return
            }
        }

        super.onBackPressed()
    }

    override fun toggleLoading(visible: Boolean) {
        findViewById<EgaDetailViewFrame>(R.id.ega_detail_view_frame).showLoading(supportFragmentManager, visible)
    }

    override fun setDetailViewHeaderInfo(
        title: String,
        subtitle: String,
        sourceResId: Int,
        isUploadedData: Boolean
    ) {
        findViewById<EgaDetailViewFrame>(R.id.ega_detail_view_frame)
            .setupHeaderInfo(title, subtitle, getString(sourceResId), isUploadedData)
    }

    override fun setDetailViewHeaderOptions(
        menuItems: List<EgaPopupMenu.Item>,
        menuAction: (EgaPopupMenu.Item) -> Unit
    ) {
        findViewById<EgaDetailViewFrame>(R.id.ega_detail_view_frame).setupHeaderActions(::finish, menuItems, menuAction)
    }

    /**
     * Time and date share the ega_checkup_detail_date row: the time goes into its title info and
     * the date into its value.
     */
    override fun setTimeValue(time: String?) {
        findViewById<EgaDetailViewTextRow>(R.id.ega_checkup_detail_date).setTitleInfo(time)
    }

    override fun setDateValue(date: String?) {
        findViewById<EgaDetailViewTextRow>(R.id.ega_checkup_detail_date).setValueOrHide(date)
    }

    override fun setNote(note: String) {
        findViewById<EgaDetailViewTextRow>(R.id.ega_checkup_detail_comment).setValueOrHide(note)
    }

    /**
     * Interval and description use setValue, unlike note and date, which go through
     * setValueOrHide.
     */
    override fun setInterval(interval: String) {
        findViewById<EgaDetailViewTextRow>(R.id.ega_checkup_detail_interval).setValue(interval)
    }

    override fun setDescription(description: String) {
        findViewById<EgaDetailViewTextRow>(R.id.ega_checkup__detail_description).setValue(description)
    }

    override fun showDialog(model: EgaDialog) {
        InfoDialogFragment.newInstance(model).show(supportFragmentManager, model.tag)
    }

    /**
     * The "ega_technical_error" tag must match the one checked in onDialogAction, which closes the
     * screen.
     */
    override fun showTechnicalErrorDialog(throwable: Throwable) {
        TechnicalErrorDialogFragment.newInstance(throwable)
            .show(supportFragmentManager, "ega_technical_error")
    }

    override fun exportToCalendar(
        title: String?,
        description: String?,
        location: String?,
        startTime: Long,
        endTime: Long,
        notifyTime: Long,
        isAllDayEvent: Boolean
    ): Boolean {
        // Returns true even when buildCalendarIntent gives null and nothing is started. It returns
        // false only when no activity can handle the intent.
        return try {
            buildCalendarIntent(title, description, location, startTime, endTime, notifyTime, isAllDayEvent)
                ?.let { startActivity(it) }
            true
        } catch (activityNotFoundException: ActivityNotFoundException) {
            Timber.e(activityNotFoundException, "Could not start calendar since there is no calendar app installed")
            false
        }
    }


    override fun close() {
        finish()
    }

    override fun onDialogAction(dialogId: Int, dialogTag: String) {
        // Only the technical error tag is acted on; actions from any other dialog are ignored.
        when (dialogTag) {
            "ega_technical_error" -> {
                close()
            }
        }
    }


    companion object {
        private const val BOTTOM_SHEET_TAG = "CheckupDetailActivityBottomSheet"

        /**
         * The type is passed by name, and the activity reads it back through
         * CheckupType.safeValueFor, so a name it does not know becomes MANUAL.
         */
        fun createIntent(
            checkupId: String,
            context: Context,
            checkupType: CheckupType = CheckupType.MANUAL
        ): Intent {
            return DetailActivityUtil.intent(
                checkupId,
                CheckupDetailActivity::class.java,
                context,
                checkupType.name
            )
        }
    }
}
