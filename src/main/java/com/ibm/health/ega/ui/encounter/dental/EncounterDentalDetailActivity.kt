/*
 * Android screen that shows the details of one dental encounter and acts as the view driven by
 * EncounterDentalDetailPresenter. The entry id comes from the launching intent and is handed to
 * the presenter through Koin injection. The presenter is bound in onStart and unbound in onStop,
 * and while bound it pushes header info, field values, costs, medical case tags, the loading state
 * and dialogs through the view callbacks. Taps, refresh requests and dialog actions go back to the
 * presenter or open further activities. Header configuration is passed on unchanged to a
 * DetailHeaderConfigurationDelegate.
 */
package com.ibm.health.ega.ui.encounter.dental

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity

import com.ibm.health.ega.ui.R as EgaUiR
import com.ibm.health.ega.ui.base.BaseActivity
import com.ibm.health.ega.ui.common.detailview.util.DetailActivityUtil
import com.ibm.health.ega.ui.common.dialog.TechnicalErrorDialogFragment
import com.ibm.health.ega.ui.encounter.dental.costs.EncounterDentalCostsDetailActivity
import com.ibm.health.ega.ui.medicalcase.detail.MedicalCaseDetailActivity
import com.ibm.health.ega.ui.medicalcase.entryflow.link.MedicalCaseEntryLink
import com.ibm.health.ega.ui.medicalcase.entryflow.link.MedicalCaseLinkBottomSheet
import com.ibm.health.ui.MedicalCaseEntryPresentation
import com.ibm.health.ui.detailview.header.EgaDetailViewHeader
import com.ibm.health.ui.detailview.header.config.DetailHeaderConfiguration
import com.ibm.health.ui.detailview.header.config.DetailHeaderConfigurationDelegate
import com.ibm.health.ui.detailview.header.config.DetailHeaderConfigurer
import com.ibm.health.ui.dialog.EgaDialog
import com.ibm.health.ui.dialog.InfoDialogFragment
import com.ibm.health.ui.popupmenu.EgaPopupMenu
import com.ibm.health.ui.util.setTransparentStatusBar
import com.ibm.health.ui.util.toVisibility

import kotlinx.android.synthetic.main.ega_dental_detail_activity.*

import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

class EncounterDentalDetailActivity : BaseActivity(), EncounterDentalDetailView, DetailHeaderConfigurer {

    private val configurationDelegate = DetailHeaderConfigurationDelegate()
    /**
     * Injection is lazy, so entryId is first read when the presenter is first used in onStart; a
     * missing id throws at that moment, not at construction.
     */
    private val presenter: EncounterDentalDetailPresenter by inject { parametersOf(entryId) }
    override val medicalCaseContainer: View
        get() = ega_medical_case_container

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(EgaUiR.layout.ega_dental_detail_activity)

        // The back button finishes the screen through close(), and the header menu holds a single
        // calendar export entry.
        ega_detail_view_frame.setupHeaderActions(
            backButtonAction = {
                close()
            },
            menuItems = listOf(
                EgaPopupMenu.Item(EgaUiR.string.ega_export_to_calendar_label, EgaUiR.drawable.ega_calendar, false)
            )
        )

        window.setTransparentStatusBar(false)
    }

    override fun onStart() {
        super.onStart()
        presenter.bind(this)
    }

    /**
     * Unbinding before super.onStop keeps the presenter attached only while the activity is
     * started.
     */
    override fun onStop() {
        presenter.unbind()
        super.onStop()
    }

    override fun setDetailViewHeaderInfo(
        title: String,
        subtitle: String,
        @StringRes sourceResId: Int,
        isUploadedData: Boolean
    ) {
        ega_detail_view_frame.setupHeaderInfo(title, subtitle, getString(sourceResId), isUploadedData)
    }

    override fun setTypeOfService(value: String?) {
        ega_encounter_dental_type_of_service.setValueOrHide(value)
    }

    override fun setAdmissionDate(value: String?) {
        ega_encounter_dental_admission_date.setValueOrHide(value)
    }

    override fun setTreatmentList(value: String?) {
        ega_encounter_dental_free_order_positions.setValueOrHide(value)
    }

    override fun setPractitioner(value: String?) {
        ega_encounter_dental_practitioner.setValueOrHide(value)
    }

    override fun setCosts(value: String?) {
        // The divider is shown only for a non-null, non-empty value, so it follows the costs row
        // it separates.
        ega_encounter_dental_navigation_costs_divider.visibility = value.isNullOrEmpty().not().toVisibility()
        with(ega_encounter_dental_navigation_costs) {
            setValueOrHide(value)
            // The click action is set on every call, replacing any previous one, and always asks
            // the presenter to handle the costs tap.
            setClickAction {
                presenter.onCostsClicked()
            }
        }
    }

    /**
     * The month may be null while quarter and year are always given; all three are forwarded to
     * the costs screen's intent.
     */
    override fun displayCosts(month: Int?, quarter: Int, year: Int) {
        startActivity(EncounterDentalCostsDetailActivity.createIntent(month, quarter, year, this))
    }

    override fun toggleLoading(visible: Boolean) {
        ega_detail_view_frame.showLoading(supportFragmentManager, visible)
    }

    override fun showMedicalCaseTags(tags: List<MedicalCaseEntryPresentation>) {
        with(ega_medical_case_container) {
            visibility = View.VISIBLE
            setMedicalCaseTags(tags, ::showMedicalCaseDetailActivity)
        }

        // remove the bottom padding of the detail view content
        ega_detail_view_frame.findViewById<View>(EgaUiR.id.ega_detail_view_content).apply {
            // Only the bottom padding is replaced, with PADDING_BOTTOM (0); the left, top and
            // right padding are kept as they are.
            setPadding(paddingLeft, paddingTop, paddingRight, PADDING_BOTTOM)
        }
    }

    override fun showMedicalCaseLinkBottomSheet(entry: MedicalCaseEntryLink) {
        ega_detail_view_frame
            .showBottomSheet(supportFragmentManager, MedicalCaseLinkBottomSheet.createInstance(entry))
    }

    override fun onRequestRefresh() {
        // A refresh request reloads the encounter details through the presenter.
        presenter.loadEncounterDetails()
    }

    override fun onDialogAction(dialogId: Int, dialogTag: String) {
        // Only the "ega_technical_error" tag is handled. It matches the tag used in
        // showTechnicalErrorDialog, so an action on that dialog closes the screen, and actions
        // from other dialogs are ignored here.
        when (dialogTag) {
            "ega_technical_error" -> close()
        }
    }

    private fun showMedicalCaseDetailActivity(medicalCaseId: String) {
        startActivity(MedicalCaseDetailActivity.createIntent(medicalCaseId, this))
    }

    override fun close() {
        finish()
    }

    override fun showDialog(model: EgaDialog) {
        // The dialog is shown under the model's own tag, which onDialogAction later matches
        // against.
        InfoDialogFragment.newInstance(model).show(supportFragmentManager, model.tag)
    }

    override fun showTechnicalErrorDialog(throwable: Throwable) {
        TechnicalErrorDialogFragment.newInstance(throwable).show(supportFragmentManager, "ega_technical_error")
    }

    override fun configure(
        configuration: DetailHeaderConfiguration,
        menuItems: List<EgaPopupMenu.Item>,
        menuItemActions: (EgaPopupMenu.Item) -> Unit,
        header: EgaDetailViewHeader,
        activity: AppCompatActivity,
        listener: EgaDetailViewHeader.BackButtonListener?
    ) {
        // All header setup is passed on to the shared delegate, so this activity adds no header
        // behaviour of its own.
        return configurationDelegate.configure(configuration, menuItems, menuItemActions, header, activity, listener)
    }

    /**
     * Reads the "EntryId" extra again on each access; checkNotNull throws IllegalStateException
     * with this message when the extra or the extras bundle is absent.
     */
    private val entryId: String
        get() = checkNotNull(intent.extras?.getString("EntryId")) {
            "No dental id was passed to Encounter Dental DetailView"
        }

    companion object {
        private const val PADDING_BOTTOM = 0

        /**
         * Builds the launch intent through DetailActivityUtil for this activity class, with the
         * dental item id as the entry to display.
         */
        fun createIntent(dentalItemId: String, context: Context): Intent =
            DetailActivityUtil.intent(dentalItemId, EncounterDentalDetailActivity::class.java, context)
    }
}
