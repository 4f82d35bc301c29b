/*
 * Shows the details of one ambulant encounter whose id comes from the launching intent's extras
 * and is handed to an injected presenter. The presenter fills the screen through the view methods
 * here, which set row values, dividers, medical case tags, loading state and dialogs. The
 * presenter is bound in onStart and unbound in onStop. Clicks on the diagnoses and costs rows go
 * to the presenter, while displayDiagnoses and displayCosts start quarter-and-year detail screens.
 * Header configuration is forwarded unchanged to a delegate.
 */
package com.ibm.health.ega.ui.encounter.ambulant

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.base.BaseActivity
import com.ibm.health.ega.ui.common.detailview.util.DetailActivityUtil
import com.ibm.health.ega.ui.common.dialog.TechnicalErrorDialogFragment
import com.ibm.health.ega.ui.encounter.ambulant.costs.EncounterAmbulantCostsDetailActivity
import com.ibm.health.ega.ui.encounter.ambulant.diagnoses.EncounterAmbulantDiagnosesDetailActivity
import com.ibm.health.ega.ui.medicalcase.detail.MedicalCaseDetailActivity
import com.ibm.health.ega.ui.medicalcase.entryflow.link.MedicalCaseEntryLink
import com.ibm.health.ega.ui.medicalcase.entryflow.link.MedicalCaseLinkBottomSheet
import com.ibm.health.ui.EgaMedicalCase
import com.ibm.health.ui.MedicalCaseEntryPresentation
import com.ibm.health.ui.detailview.EgaDetailViewFrame
import com.ibm.health.ui.detailview.header.EgaDetailViewHeader
import com.ibm.health.ui.detailview.header.config.DetailHeaderConfiguration
import com.ibm.health.ui.detailview.header.config.DetailHeaderConfigurationDelegate
import com.ibm.health.ui.detailview.header.config.DetailHeaderConfigurer
import com.ibm.health.ui.detailview.row.EgaDetailViewNavigationRow
import com.ibm.health.ui.detailview.row.EgaDetailViewTextRow
import com.ibm.health.ui.dialog.EgaDialog
import com.ibm.health.ui.dialog.InfoDialogFragment
import com.ibm.health.ui.popupmenu.EgaPopupMenu
import com.ibm.health.ui.util.setTransparentStatusBar
import com.ibm.health.ui.util.toVisibility
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

/**
 * Implementation of Encounter Ambulant details view
 */
class EncounterAmbulantDetailActivity : BaseActivity(), EncounterAmbulantView,
    DetailHeaderConfigurer {

    /**
     * Every configure call of this activity is passed to this delegate.
     */
    private val headerConfigurationDelegate = DetailHeaderConfigurationDelegate()

    companion object {
        // Used as the new bottom padding of the detail content once medical case tags are shown,
        // removing the content's bottom padding while the tag container is visible.
        private const val PADDING_BOTTOM = 0

        /**
         * Creates a [Intent] for the invocation of [EncounterAmbulantDetailActivity].
         *
         * @param appointmentId The encounter's id.
         * @param context A [Context] to run the intent in.
         */
        fun createIntent(appointmentId: String, context: Context) =
                DetailActivityUtil.intent(appointmentId, EncounterAmbulantDetailActivity::class.java, context)

    }

    /**
     * Injection is lazy, so getEntryId runs on first access to the presenter, in onStart's bind
     * call, and its result becomes the presenter's injection parameter.
     */
    private val presenter: EncounterAmbulantDetailPresenter by inject { parametersOf(getEntryId()) }

    /**
     * Looked up again on each read instead of being cached.
     */
    override val medicalCaseContainer: View get() = findViewById<EgaMedicalCase>(R.id.ega_medical_case_container)

    /**
     * Throws IllegalStateException if the intent, its extras or the "EntryId" string is missing,
     * so a bad launch fails on first presenter access.
     */
    private fun getEntryId(): String = intent?.extras?.getString("EntryId")
            ?: throw IllegalStateException("No encounter id was passed to Encounter Ambulant DetailView")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ega_encounter_detail_activity)

        val detailViewFrame = findViewById<EgaDetailViewFrame>(R.id.ega_detail_view_frame)
        // The back action finishes the activity, and the popup menu holds a single calendar export
        // item.
        detailViewFrame.setupHeaderActions(::finish, listOf(EgaPopupMenu.Item(R.string.ega_export_to_calendar_label, R.drawable.ega_calendar, false)))
        // make status bar transparent
        window.setTransparentStatusBar(false)

    }

    override fun onStart() {
        super.onStart()
        // Paired with unbind in onStop, so each visible period binds the presenter once.
        presenter.bind(this)
    }

    override fun onStop() {
        // Unbinds before calling super, while the activity is still fully started.
        presenter.unbind()
        super.onStop()
    }


    /**
     * sourceResId is a string resource, resolved here to text before it reaches the header.
     */
    override fun setDetailViewHeaderInfo(title: String, subtitle: String, sourceResId: Int, isUploadedData: Boolean) {
        findViewById<EgaDetailViewFrame>(R.id.ega_detail_view_frame).setupHeaderInfo(title, subtitle,
                getString(sourceResId), isUploadedData)
    }

    /**
     * The value may be null and is passed as is to the row's setValueOrHide.
     */
    override fun setTypeOfService(value: String?) {
        findViewById<EgaDetailViewTextRow>(R.id.ega_encounter_ambulant_type_of_service)
                .setValueOrHide(value)
    }

    override fun setAdmissionDate(value: String?) {
        findViewById<EgaDetailViewTextRow>(R.id.ega_encounter_ambulant_admission_date)
                .setValueOrHide(value)
    }

    override fun setFreeOrderPositions(value: String?) {
        findViewById<EgaDetailViewTextRow>(R.id.ega_encounter_ambulant_free_order_positions)
                .setValueOrHide(value)
    }

    override fun setPractitioner(value: String?) {
        findViewById<EgaDetailViewTextRow>(R.id.ega_encounter_ambulant_practitioner)
                .setValueOrHide(value)
    }

    override fun setDiagnoses(value: String?) {
        // The divider is visible only for a non-null, non-empty value, so both null and "" hide
        // it.
        with(findViewById<View>(R.id.ega_encounter_ambulant_navigation_diagnoses_divider)) {
            visibility = value.isNullOrEmpty().not().toVisibility()
        }
        with(findViewById<EgaDetailViewNavigationRow>(R.id.ega_encounter_ambulant_navigation_diagnoses)) {
            setValueOrHide(value)
            // Each call sets the click action again; the row only forwards the click to the
            // presenter.
            setClickAction { presenter.onDiagnosesClicked() }
        }
    }

    override fun setCosts(value: String?) {
        // Same rule as the diagnoses divider: null or "" hides it.
        with(findViewById<View>(R.id.ega_encounter_ambulant_navigation_costs_divider)) {
            visibility = value.isNullOrEmpty().not().toVisibility()
        }
        with(findViewById<EgaDetailViewNavigationRow>(R.id.ega_encounter_ambulant_navigation_costs)) {
            setValueOrHide(value)
            setClickAction { presenter.onCostsClicked() }
        }
    }


    /**
     * The container is made visible here, and tapping a tag opens the medical case detail for the
     * id that tag reports.
     */
    override fun showMedicalCaseTags(tags: List<MedicalCaseEntryPresentation>) {
        findViewById<EgaMedicalCase>(R.id.ega_medical_case_container).apply {
            visibility = View.VISIBLE
            setMedicalCaseTags(tags) { showMedicalCaseDetailActivity(it) }
        }
        findViewById<EgaDetailViewFrame>(R.id.ega_detail_view_frame)
                .findViewById<View>(R.id.ega_detail_view_content).apply {
                    // Keeps the left, top and right padding and sets only the bottom to
                    // PADDING_BOTTOM, which is 0.
                    setPadding(paddingLeft, paddingTop, paddingRight, PADDING_BOTTOM)
                }
    }

    /**
     * The bottom sheet is built from the given entry and shown through the frame with this
     * activity's fragment manager.
     */
    override fun showMedicalCaseLinkBottomSheet(entry: MedicalCaseEntryLink) {
        findViewById<EgaDetailViewFrame>(R.id.ega_detail_view_frame)
                .showBottomSheet(supportFragmentManager, MedicalCaseLinkBottomSheet.createInstance(entry))
    }

    /**
     * Quarter and year are passed unchanged into the costs detail intent.
     */
    override fun displayCosts(quarter: Int, year: Int) {
        startActivity(EncounterAmbulantCostsDetailActivity.createIntent(quarter, year, this))
    }

    override fun displayDiagnoses(quarter: Int, year: Int) {
        startActivity(EncounterAmbulantDiagnosesDetailActivity.createIntent(quarter, year, this))
    }

    /**
     * The frame's loading display uses this activity's fragment manager.
     */
    override fun toggleLoading(visible: Boolean) {
        findViewById<EgaDetailViewFrame>(R.id.ega_detail_view_frame)
                .showLoading(supportFragmentManager, visible)
    }

    override fun showDialog(model: EgaDialog) {
        // The dialog model's tag becomes the fragment tag.
        InfoDialogFragment.newInstance(model).show(supportFragmentManager, model.tag)
    }

    // actions of the dialog
    override fun onRequestRefresh() {
        // Reloads the encounter details through the presenter.
        presenter.loadEncounterDetails()
    }

    override fun showTechnicalErrorDialog(throwable: Throwable) {
        // The tag "ega_technical_error" is the one onDialogAction checks to close the screen.
        TechnicalErrorDialogFragment.newInstance(throwable).show(supportFragmentManager, "ega_technical_error")
    }

    override fun onDialogAction(dialogId: Int, dialogTag: String) {
        // Only the technical error dialog's tag closes the activity; actions from any other dialog
        // are ignored.
        if (dialogTag == "ega_technical_error") close()
    }

    private fun showMedicalCaseDetailActivity(medicalCaseId: String) {
        startActivity(MedicalCaseDetailActivity.createIntent(medicalCaseId, this))
    }

    override fun close() {
        // close simply finishes the activity, as the header back action does.
        finish()
    }

    override fun configure(configuration: DetailHeaderConfiguration, menuItems: List<EgaPopupMenu.Item>, menuItemActions: (item: EgaPopupMenu.Item) -> Unit, header: EgaDetailViewHeader, activity: AppCompatActivity, listener: (EgaDetailViewHeader.BackButtonListener)?) {
        // All parameters are forwarded unchanged to the shared delegate.
        headerConfigurationDelegate.configure(configuration, menuItems, menuItemActions, header, activity, listener)
    }

}
