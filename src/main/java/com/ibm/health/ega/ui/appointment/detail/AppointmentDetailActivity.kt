/*
 * Shows one appointment's details as the Android side of a presenter pairing. The presenter is
 * created with the entry id from the launch intent, bound in onStart and unbound in onStop, and
 * while bound it fills the header, date, type, comment and medical-case rows through the view
 * methods here. User actions go the other way, as refresh requests, bottom sheets, dialogs and
 * calendar export. Every view update looks up its widget in the layout set in onCreate, so these
 * calls need setContentView to have run first.
 */
package com.ibm.health.ega.ui.appointment.detail

import android.content.ActivityNotFoundException
import android.content.Context
import android.os.Bundle
import android.view.View

import androidx.annotation.StringRes

import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.appointment.edit.AppointmentEditBottomSheet
import com.ibm.health.ega.ui.base.BaseActivity
import com.ibm.health.ega.ui.common.detailview.util.DetailActivityUtil
import com.ibm.health.ega.ui.common.dialog.TechnicalErrorDialogFragment
import com.ibm.health.ega.ui.medicalcase.detail.MedicalCaseDetailActivity
import com.ibm.health.ega.ui.medicalcase.entryflow.link.MedicalCaseEntryLink
import com.ibm.health.ega.ui.medicalcase.entryflow.link.MedicalCaseLinkBottomSheet
import com.ibm.health.ui.EgaMedicalCase
import com.ibm.health.ui.MedicalCaseEntryPresentation
import com.ibm.health.ui.bottomsheet.BaseBottomSheetFragment
import com.ibm.health.ui.detailview.EgaDetailViewFrame
import com.ibm.health.ui.detailview.header.config.DetailHeaderConfigurationDelegate
import com.ibm.health.ui.detailview.header.config.DetailHeaderConfigurer
import com.ibm.health.ui.detailview.row.EgaDetailViewTextRow
import com.ibm.health.ui.dialog.EgaDialog
import com.ibm.health.ui.dialog.InfoDialogFragment
import com.ibm.health.ui.popupmenu.EgaPopupMenu
import com.ibm.health.ui.util.buildCalendarIntent
import com.ibm.health.ui.util.setTransparentStatusBar

import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

import timber.log.Timber

internal class AppointmentDetailActivity :
    BaseActivity(),
    AppointmentDetailView,
    DetailHeaderConfigurer by DetailHeaderConfigurationDelegate() {

    /**
     * Koin resolves this lazily, so entryId is first read when onStart binds the presenter; a
     * missing id throws there rather than when the activity is constructed.
     */
    private val presenter: AppointmentDetailPresenter by inject { parametersOf(entryId) }

    /**
     * Exposes the same container that showMedicalCaseTags makes visible.
     */
    override val medicalCaseContainer: View
        get() = findViewById<EgaMedicalCase>(R.id.ega_medical_case_container)

    companion object {
        // Bottom padding given to the detail content once medical-case tags are shown; left, top
        // and right keep their current values.
        private const val PADDING_BOTTOM = 0

        // Builds the launch intent through the shared detail helper; entryId below expects the id
        // under the "EntryId" extra.
        fun createIntent(appointmentId: String, context: Context) =
            DetailActivityUtil.intent(appointmentId, AppointmentDetailActivity::class.java, context)
    }

    // Resolving the appointmentId from the bundle
    private val entryId: String
        get() = intent.extras
            ?.getString("EntryId")
            ?: throw IllegalStateException("No appointment id was passed to Appointment DetailView")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Linking to the layout
        setContentView(R.layout.ega_appointment_detail_activity)

        // Set the status bar to be transparent
        window.setTransparentStatusBar(false)
    }

    override fun onStart() {
        super.onStart()
        // Binding here and unbinding in onStop keeps presenter callbacks to the time the activity
        // is started.
        presenter.bind(this)
    }

    override fun onStop() {
        // Detaches the presenter before the activity's own stop handling runs.
        presenter.unbind()
        super.onStop()
    }

    override fun showAppointmentEditSheet() {
        val bottomSheetHandler = findViewById<EgaDetailViewFrame>(R.id.ega_detail_view_frame)
        bottomSheetHandler.showBottomSheet(supportFragmentManager, AppointmentEditBottomSheet())
    }

    override fun setDetailViewHeaderInfo(title: String, subtitle: String, @StringRes sourceResId: Int, isUploadedData: Boolean) {
        findViewById<EgaDetailViewFrame>(R.id.ega_detail_view_frame)
            .setupHeaderInfo(title, subtitle, getString(sourceResId), isUploadedData)
    }

    override fun setDetailViewHeaderOptions(menuItems: List<EgaPopupMenu.Item>, menuAction: (item: EgaPopupMenu.Item) -> Unit) {
        findViewById<EgaDetailViewFrame>(R.id.ega_detail_view_frame)
            .setupHeaderActions(::finish, menuItems) { menuAction(it) }
    }

    /**
     * The date row gets its value here and its title info from setDateInfo.
     */
    override fun setDateValue(value: String?) {
        findViewById<EgaDetailViewTextRow>(R.id.ega_appointment_detail_date).setValueOrHide(value)
    }

    override fun setDateInfo(value: String?) {
        findViewById<EgaDetailViewTextRow>(R.id.ega_appointment_detail_date).setTitleInfo(value)
    }

    override fun setAppointmentTypeValue(value: String) {
        findViewById<EgaDetailViewTextRow>(R.id.ega_appointment_detail_type).setValueOrHide(value)
    }

    override fun setCommentValue(value: String?) {
        findViewById<EgaDetailViewTextRow>(R.id.ega_appointment_detail_comment).setValueOrHide(value)
    }

    override fun showMedicalCaseTags(tags: List<MedicalCaseEntryPresentation>) {
        with(findViewById<EgaMedicalCase>(R.id.ega_medical_case_container)) {
            visibility = View.VISIBLE
            // Tapping a tag opens the detail screen of that medical case, using its id.
            setMedicalCaseTags(
                tags,
                ::showMedicalCaseDetailActivity
            )
        }
        // Clears only the bottom padding of the detail frame's content view and keeps the other
        // three sides, once the tag container is shown.
        findViewById<EgaDetailViewFrame>(R.id.ega_detail_view_frame)
            .findViewById<View>(R.id.ega_detail_view_content)
            .apply { setPadding(paddingLeft, paddingTop, paddingRight, PADDING_BOTTOM) }
    }

    override fun showMedicalCaseLinkBottomSheet(entry: MedicalCaseEntryLink) {
        val bottomSheetHandler = findViewById<EgaDetailViewFrame>(R.id.ega_detail_view_frame)
        bottomSheetHandler.showBottomSheet(
            supportFragmentManager,
            MedicalCaseLinkBottomSheet.createInstance(entry)
        )
    }

    override fun onRequestRefresh() {
        // Refresh requests are passed to the presenter to reload the appointment.
        presenter.loadAppointmentDetail()
    }

    override fun toggleLoading(visible: Boolean) {
        findViewById<EgaDetailViewFrame>(R.id.ega_detail_view_frame).showLoading(supportFragmentManager, visible)
    }

    override fun showDialog(model: EgaDialog) {
        InfoDialogFragment.newInstance(model).show(supportFragmentManager, model.tag)
    }

    override fun showTechnicalErrorDialog(throwable: Throwable) {
        // onDialogAction checks for this tag to close the screen.
        TechnicalErrorDialogFragment.newInstance(throwable).show(supportFragmentManager, "ega_technical_error")
    }

    private fun showMedicalCaseDetailActivity(medicalCaseId: String) {
        startActivity(MedicalCaseDetailActivity.createIntent(medicalCaseId, this))
    }

    override fun onDialogAction(dialogId: Int, dialogTag: String) {
        // Only actions from the technical-error dialog end the activity; actions from other
        // dialogs are ignored here.
        if (dialogTag == "ega_technical_error") {
            close()
        }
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
        return try {
            val calendarIntent = buildCalendarIntent(
                title,
                description,
                location,
                startTime,
                endTime,
                notifyTime,
                isAllDayEvent
            )
            // If the builder returns null, no activity is started and the method still returns
            // true; only a missing handler activity gives false.
            calendarIntent?.let { startActivity(calendarIntent) }
            true
        } catch (e: ActivityNotFoundException) {
            Timber.e(e, "Could not start calendar since there is no calendar app installed")
            false
        }
    }

    override fun close() {
        finish()
    }

    override fun onBackPressed() {
        // An open bottom sheet may take the back press first; the default back handling runs only
        // when handleBackPress returns false.
        if (!BaseBottomSheetFragment.handleBackPress(supportFragmentManager)) {
            super.onBackPressed()
        }
    }
}
