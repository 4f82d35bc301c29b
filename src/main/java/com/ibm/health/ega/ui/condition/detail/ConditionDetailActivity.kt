/*
 * Shows the detail screen for one condition. onCreate inflates the layout, onStart binds the
 * injected presenter and onStop unbinds it. While bound, the presenter fills the header, rows,
 * loading state, dialogs and medical case tags through the ConditionDetailView methods. The
 * presenter is created lazily with the id read from the launching intent's "EntryId" extra, so the
 * activity has to be started with that extra. The screen can also finish with RESULT_OK and a data
 * pool for the caller to uncheck.
 */
package com.ibm.health.ega.ui.condition.detail

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.annotation.StringRes
import com.ibm.ega.android.communication.models.items.DataPool
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.base.BaseActivity
import com.ibm.health.ega.ui.common.detailview.util.DetailActivityUtil
import com.ibm.health.ega.ui.common.dialog.TechnicalErrorDialogFragment
import com.ibm.health.ega.ui.medicalcase.detail.MedicalCaseDetailActivity
import com.ibm.health.ega.ui.medicalcase.entryflow.link.MedicalCaseEntryLink
import com.ibm.health.ega.ui.medicalcase.entryflow.link.MedicalCaseLinkBottomSheet
import com.ibm.health.ui.EgaMedicalCase
import com.ibm.health.ui.MedicalCaseEntryPresentation
import com.ibm.health.ui.detailview.EgaDetailViewFrame
import com.ibm.health.ui.detailview.header.config.DetailHeaderConfigurationDelegate
import com.ibm.health.ui.detailview.header.config.DetailHeaderConfigurer
import com.ibm.health.ui.detailview.row.EgaDetailViewTextRow
import com.ibm.health.ui.dialog.DeleteDataPoolDialogFragment
import com.ibm.health.ui.dialog.EgaDialog
import com.ibm.health.ui.dialog.InfoDialogFragment
import com.ibm.health.ui.popupmenu.EgaPopupMenu
import com.ibm.health.ui.util.setTransparentStatusBar
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

class ConditionDetailActivity : BaseActivity(), ConditionDetailView,
    DetailHeaderConfigurer by DetailHeaderConfigurationDelegate() {

    companion object {
        /**
         * DetailActivityUtil builds the intent. The entryId getter reads the id back from the
         * "EntryId" extra, so it must be stored under that key.
         */
        fun createIntent(conditionId: String, context: Context): Intent {
            return DetailActivityUtil.intent(conditionId, ConditionDetailActivity::class.java, context)
        }
    }

    /**
     * Created on first access, which is presenter.bind in onStart, with entryId as its parameter,
     * so a missing extra fails at that point.
     */
    private val presenter: ConditionDetailPresenter by inject { parametersOf(entryId) }

    /**
     * Looked up again on every access rather than cached, so it is usable only after
     * setContentView in onCreate has run.
     */
    private val detailViewFrame: EgaDetailViewFrame
        get() = findViewById(R.id.ega_detail_view_frame)

    /**
     * Read from the extras on each access; checkNotNull throws IllegalStateException with this
     * message if there are no extras or no such string.
     */
    private val entryId: String
        get() = checkNotNull(intent.extras?.getString("EntryId")) {
            "No id was passed to Condition DetailView"
        }

    /**
     * Same container id that showMedicalCaseTags fills and makes visible.
     */
    override val medicalCaseContainer: View
        get() = findViewById(R.id.ega_medical_case_container)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ega_condition_detail_activity)
        window.setTransparentStatusBar(false)
    }

    override fun onStart() {
        super.onStart()
        // Paired with unbind in onStop, so the presenter holds this view only between start and
        // stop.
        presenter.bind(this)
    }

    override fun onStop() {
        // Unbinds before super.onStop, the reverse order of bind after super.onStart.
        presenter.unbind()
        super.onStop()
    }

    override fun setDetailViewHeaderInfo(
        title: String,
        subtitle1: String?,
        @StringRes subtitle2ResId: Int,
        arrowUp: Boolean?
    ) {
        // Only the second subtitle comes as a resource id and is turned into text here; subtitle1
        // and arrowUp may be null and pass through unchanged.
        detailViewFrame.setupHeaderInfo(title, subtitle1, getString(subtitle2ResId), arrowUp)
    }

    override fun setDetailViewHeaderOptions(
        menuItems: List<EgaPopupMenu.Item>,
        menuAction: (EgaPopupMenu.Item) -> Unit
    ) {
        // The back button always finishes the activity, and each menu selection goes to the
        // callback the presenter supplied.
        detailViewFrame.setupHeaderActions(
            backButtonAction = { finish() },
            menuItems = menuItems,
            menuClickListener = { selectedItem -> menuAction(selectedItem) }
        )
    }

    override fun setPeriod(value: String?) {
        // Like the other row setters, this hands the possibly null value straight to that row's
        // setValueOrHide.
        findViewById<EgaDetailViewTextRow>(R.id.ega_condition_period).setValueOrHide(value)
    }

    override fun setDuration(value: String?) {
        findViewById<EgaDetailViewTextRow>(R.id.ega_condition_duration).setValueOrHide(value)
    }

    override fun setPractitioners(value: String?) {
        findViewById<EgaDetailViewTextRow>(R.id.ega_condition_doctor).setValueOrHide(value)
    }

    override fun setDiagnose(value: String?) {
        findViewById<EgaDetailViewTextRow>(R.id.ega_condition_diagnosis_text).setValueOrHide(value)
    }

    override fun setDiagnoseType(value: String?) {
        findViewById<EgaDetailViewTextRow>(R.id.ega_condition_diagnosis_type).setValueOrHide(value)
    }

    override fun setDiagnoseBodySite(value: String?) {
        findViewById<EgaDetailViewTextRow>(R.id.ega_condition_diagnosis_body_site).setValueOrHide(value)
    }

    override fun setDiagnoseCertainty(value: String?) {
        findViewById<EgaDetailViewTextRow>(R.id.ega_condition_diagnosis_certainty).setValueOrHide(value)
    }

    override fun setLoading(isLoading: Boolean) {
        // The frame handles the loading indicator through the support fragment manager.
        detailViewFrame.showLoading(fragmentManager = supportFragmentManager, show = isLoading)
    }

    override fun showDialog(model: EgaDialog) {
        // DeleteDataPool models get their own dialog fragment, shown without a tag. Every other
        // EgaDialog goes to InfoDialogFragment under the model's tag.
        if (model is EgaDialog.DeleteDataPool) {
            val fragment = DeleteDataPoolDialogFragment.newInstance(model)
            fragment.show(supportFragmentManager)
        } else {
            InfoDialogFragment.newInstance(model)
                .show(supportFragmentManager, model.tag)
        }
    }

    override fun showTechnicalErrorDialog(throwable: Throwable) {
        // Uses a fixed tag for the technical error dialog whatever the throwable.
        TechnicalErrorDialogFragment.newInstance(throwable)
            .show(supportFragmentManager, "ega_technical_error")
    }

    override fun onRequestRefresh() {
        // A refresh request reloads both the condition and its medical cases through the
        // presenter.
        presenter.loadConditionAndMedicalCases()
    }

    override fun close() {
        finish()
    }

    /**
     * Does not open a selection screen itself. It returns RESULT_OK to the caller with the pool's
     * jsonValue under "DATA_POOL_UNCHECK" and then finishes, leaving the caller to act on it.
     */
    override fun openDataPoolSelection(uncheckDataPool: DataPool) {
        val intent = Intent()
        val bundle = Bundle()
        bundle.putString("DATA_POOL_UNCHECK", uncheckDataPool.jsonValue())
        intent.putExtras(bundle)
        setResult(Activity.RESULT_OK, intent)
        close()
    }

    override fun showMedicalCaseTags(tags: List<MedicalCaseEntryPresentation>) {
        // The container is made visible before the tags are set, and tapping a tag opens the
        // detail screen for the id it reports.
        with(findViewById<EgaMedicalCase>(R.id.ega_medical_case_container)) {
            visibility = View.VISIBLE
            setMedicalCaseTags(tags) { showMedicalCaseDetailActivity(it) }
        }
    }

    private fun showMedicalCaseDetailActivity(medicalCaseId: String) {
        startActivity(
            MedicalCaseDetailActivity
                .createIntent(
                    medicalCaseId = medicalCaseId,
                    context = this@ConditionDetailActivity
                )
        )
    }

    /**
     * Adds the sheet on top of android.R.id.content with show and hide animators for enter, exit
     * and back-stack pops. It is pushed on the back stack as "BottomSheet", so Back removes the
     * sheet before it can finish the activity.
     */
    override fun showMedicalCaseLinkBottomSheet(entry: MedicalCaseEntryLink) {
        supportFragmentManager.beginTransaction()
            .addToBackStack("BottomSheet")
            .setCustomAnimations(
                R.animator.ega_sheet_show, R.animator.ega_sheet_hide, R.animator.ega_sheet_show, R.animator.ega_sheet_hide
            )
            .add(
                android.R.id.content,
                MedicalCaseLinkBottomSheet.createInstance(entry),
                "BottomSheet"
            )
            .commit()
    }
}
