/*
 * Shows the details of one hospital encounter and serves as the passive view for a presenter that
 * pushes ready-made values into it. The entry id is read from the launching intent and handed to
 * the injected presenter. The presenter is bound in onStart and unbound in onStop, so it can
 * update the screen only while the activity is started. Each setter fills one layout row through
 * setValueOrHide, and section headlines and dividers are switched on by the setters that own them.
 * Header menu configuration is passed unchanged to a delegate.
 */
package com.ibm.health.ega.ui.encounter.hospital

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible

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
import com.ibm.health.ui.detailview.header.EgaDetailViewHeader
import com.ibm.health.ui.detailview.header.config.DetailHeaderConfiguration
import com.ibm.health.ui.detailview.header.config.DetailHeaderConfigurationDelegate
import com.ibm.health.ui.detailview.header.config.DetailHeaderConfigurer
import com.ibm.health.ui.detailview.row.EgaDetailViewHeadlineRow
import com.ibm.health.ui.detailview.row.EgaDetailViewTextRow
import com.ibm.health.ui.dialog.EgaDialog
import com.ibm.health.ui.dialog.InfoDialogFragment
import com.ibm.health.ui.popupmenu.EgaPopupMenu
import com.ibm.health.ui.separator.EgaDivider
import com.ibm.health.ui.util.setTransparentStatusBar

import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

class EncounterHospitalDetailActivity : BaseActivity(), EncounterHospitalDetailView, DetailHeaderConfigurer {

    /**
     * Koin's inject is lazy, so getEntryId runs on the first access to presenter, normally in
     * onStart. If the id is missing, the exception is thrown there and not during construction.
     */
    private val presenter: EncounterHospitalDetailPresenter by inject { parametersOf(getEntryId()) }
    private val headerConfigurationDelegate = DetailHeaderConfigurationDelegate()

    /**
     * Throws when the intent has no extras or no "EntryId" string. The presenter cannot be created
     * without this id.
     */
    private fun getEntryId(): String {
        return intent.extras?.getString("EntryId")
            ?: throw IllegalStateException("No encounter id was passed to Encounter Hospital DetailView")
    }

    companion object {
        /**
         * Callers should launch the screen with this intent and not build their own, so the id
         * reaches the activity through DetailActivityUtil.
         */
        fun createIntent(hospitalEncounterId: String, context: Context): Intent {
            return DetailActivityUtil.intent(
                hospitalEncounterId,
                EncounterHospitalDetailActivity::class.java,
                context
            )
        }

        /**
         * Used as the bottom padding of the detail content once medical case tags are shown.
         */
        private const val PADDING_BOTTOM = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ega_hospital_detail_activity)
        // The header back action finishes the activity, and the popup menu offers a single
        // calendar export item.
        findViewById<EgaDetailViewFrame>(R.id.ega_detail_view_frame).setupHeaderActions(
            ::finish,
            listOf(
                EgaPopupMenu.Item(
                    R.string.ega_export_to_calendar_label,
                    R.drawable.ega_calendar,
                    false
                )
            )
        )
        window.setTransparentStatusBar(false)
    }

    override fun onStart() {
        super.onStart()
        // Pairs with unbind in onStop, so each start/stop cycle binds the presenter exactly once.
        presenter.bind(this)
    }

    override fun onStop() {
        // Unbinds before the superclass stops, so the presenter stops pushing updates first.
        presenter.unbind()
        super.onStop()
    }

    override fun setDetailViewHeaderInfo(
        title: String,
        subtitle: String,
        sourceResId: Int,
        isUploadedData: Boolean
    ) {
        // The presenter supplies a string resource id for the source, and it is turned into text
        // here.
        findViewById<EgaDetailViewFrame>(R.id.ega_detail_view_frame).setupHeaderInfo(
            title,
            subtitle,
            getString(sourceResId),
            isUploadedData
        )
    }

    override fun setPeriod(value: String?) {
        findViewById<EgaDetailViewTextRow>(R.id.ega_encounter_hospital_period).setValueOrHide(value)
    }

    override fun setDismissingDepartment(value: String?) {
        findViewById<EgaDetailViewTextRow>(R.id.ega_encounter_hospital_dismissing_department).setValueOrHide(
            value
        )
    }

    override fun setOtherDepartment(value: String?) {
        findViewById<EgaDetailViewTextRow>(R.id.ega_encounter_hospital_other_department).setValueOrHide(
            value
        )
    }

    override fun setPatientNumber(value: String?) {
        findViewById<EgaDetailViewTextRow>(R.id.ega_encounter_hospital_patient_number).setValueOrHide(
            value
        )
    }

    override fun setPrincipleDiagnoses(value: String?) {
        findViewById<EgaDetailViewTextRow>(R.id.ega_encounter_hospital_principle_diagnoses).setValueOrHide(
            value
        )
    }

    override fun setSecondaryDiagnoses(value: String?) {
        findViewById<EgaDetailViewTextRow>(R.id.ega_encounter_hospital_secondary_diagnoses).setValueOrHide(
            value
        )
    }

    override fun setOrganization(value: String?) {
        // The organization value goes into the row whose id is ega_encounter_hospital_address,
        // while setAddress fills the transfer_address row.
        findViewById<EgaDetailViewTextRow>(R.id.ega_encounter_hospital_address).setValueOrHide(value)
    }

    override fun setAddress(value: String?) {
        findViewById<EgaDetailViewTextRow>(R.id.ega_encounter_hospital_transfer_address).setValueOrHide(
            value
        )
    }

    override fun setType(value: String?) {
        findViewById<EgaDetailViewTextRow>(R.id.ega_encounter_hospital_type).setValueOrHide(value)
    }

    override fun setClaim(value: String?) {
        findViewById<EgaDetailViewTextRow>(R.id.ega_encounter_hospital_claim).setValueOrHide(value)
        // The billing headline is titled even when the claim value is null and its row is hidden.
        findViewById<EgaDetailViewHeadlineRow>(R.id.hospital_billing_information)
            .setTitle(R.string.ega_hospital_billing_title)
    }

    override fun setTotalCosts(value: String?) {
        findViewById<EgaDetailViewTextRow>(R.id.ega_encounter_hospital_total_costs).setValueOrHide(
            value
        )
        // The divider is shown and the costs headline titled on every call, whatever the value is.
        findViewById<EgaDivider>(R.id.ega_encounter_hospital_costs_divider).isVisible = true
        findViewById<EgaDetailViewHeadlineRow>(R.id.ega_encounter_hospital_costs_information)
            .setTitle(R.string.ega_datarequest_doctor_visit_header_title_2)
    }

    /**
     * Titles the address headline and shows it together with its divider. hideAddressHeadline
     * hides both again.
     */
    override fun showAddressHeadline() {
        findViewById<EgaDetailViewHeadlineRow>(R.id.hospital_address_headline)
            .setTitle(R.string.ega_hospital_address_title)
        findViewById<EgaDetailViewHeadlineRow>(R.id.hospital_address_headline).isVisible = true
        findViewById<EgaDivider>(R.id.hospital_address_divider).isVisible = true
    }

    override fun hideAddressHeadline() {
        findViewById<EgaDetailViewHeadlineRow>(R.id.hospital_address_headline).isVisible = false
        findViewById<EgaDivider>(R.id.hospital_address_divider).isVisible = false
    }

    override fun setProcedure(value: String?) {
        findViewById<EgaDetailViewTextRow>(R.id.ega_encounter_hospital_procedure).setValueOrHide(value)
    }

    /**
     * The admit source arrives as an Int? rather than text and is passed to setValueOrHide as is.
     */
    override fun setAdmitSource(value: Int?) {
        findViewById<EgaDetailViewTextRow>(R.id.ega_encounter_hospital_admit_source).setValueOrHide(
            value
        )
    }

    /**
     * Looked up on each access, so it always reflects the current layout.
     */
    override val medicalCaseContainer: View get() =
        findViewById<EgaMedicalCase>(R.id.ega_medical_case_container)

    /**
     * Makes the container visible, shows the tags with a tap handler that opens the tapped medical
     * case, and then sets the content's bottom padding to PADDING_BOTTOM while keeping the other
     * sides. For example, padding (16, 8, 16, 24) becomes (16, 8, 16, 0).
     */
    override fun showMedicalCaseTags(tags: List<MedicalCaseEntryPresentation>) {
        val medicalCaseContainer = findViewById<EgaMedicalCase>(R.id.ega_medical_case_container)
        medicalCaseContainer.isVisible = true
        medicalCaseContainer.setMedicalCaseTags(
            tags,
            ::showMedicalCaseDetailActivity
        )

        val detailViewContent = findViewById<EgaDetailViewFrame>(R.id.ega_detail_view_frame)
            .findViewById<View>(R.id.ega_detail_view_content)
        detailViewContent.setPadding(
            detailViewContent.paddingLeft,
            detailViewContent.paddingTop,
            detailViewContent.paddingRight,
            PADDING_BOTTOM
        )
    }

    /**
     * The bottom sheet is created for this entry and shown through the detail frame, using the
     * activity's fragment manager.
     */
    override fun showMedicalCaseLinkBottomSheet(entry: MedicalCaseEntryLink) {
        findViewById<EgaDetailViewFrame>(R.id.ega_detail_view_frame)
            .showBottomSheet(supportFragmentManager, MedicalCaseLinkBottomSheet.createInstance(entry))
    }

    /**
     * The frame shows or hides the loading indicator, according to visible, using the activity's
     * fragment manager.
     */
    override fun toggleLoading(visible: Boolean) {
        findViewById<EgaDetailViewFrame>(R.id.ega_detail_view_frame)
            .showLoading(supportFragmentManager, visible)
    }

    /**
     * The dialog is registered under the model's own tag.
     */
    override fun showDialog(model: EgaDialog) {
        InfoDialogFragment.newInstance(model).show(supportFragmentManager, model.tag)
    }

    /**
     * Any dialog action closes the screen, whatever its dialogId and dialogTag.
     */
    override fun onDialogAction(dialogId: Int, dialogTag: String) = close()

    /**
     * A refresh request asks the presenter to load the encounter details again.
     */
    override fun onRequestRefresh() {
        presenter.loadEncounterDetails()
    }

    /**
     * The dialog uses a fixed tag, so it can be found again in the fragment manager.
     */
    override fun showTechnicalErrorDialog(throwable: Throwable) {
        TechnicalErrorDialogFragment.newInstance(throwable)
            .show(supportFragmentManager, "ega_technical_error")
    }

    /**
     * Used as the tap callback for medical case tags. It opens the detail screen for the given
     * case id.
     */
    private fun showMedicalCaseDetailActivity(medicalCaseId: String) =
        startActivity(MedicalCaseDetailActivity.createIntent(medicalCaseId, this))

    /**
     * Closing the view simply finishes the activity.
     */
    override fun close() = finish()

    override fun configure(
        configuration: DetailHeaderConfiguration,
        menuItems: List<EgaPopupMenu.Item>,
        menuItemActions: ((EgaPopupMenu.Item) -> Unit),
        header: EgaDetailViewHeader,
        activity: AppCompatActivity,
        listener: EgaDetailViewHeader.BackButtonListener?
    ) {
        // All arguments are forwarded unchanged, so the delegate decides how the header and menu
        // behave.
        headerConfigurationDelegate.configure(
            configuration,
            menuItems,
            menuItemActions,
            header,
            activity,
            listener
        )
    }
}
