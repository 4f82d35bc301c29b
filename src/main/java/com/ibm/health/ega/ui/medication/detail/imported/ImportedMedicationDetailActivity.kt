/*
 * Shows the details of one imported medication. The entry id comes from the launching Intent and
 * is handed to an injected presenter. The presenter is bound in onStart and unbound in onStop, and
 * while bound it pushes formatted values back through the view callbacks. Each callback fills in
 * or hides one row of the layout. Header setup is delegated to DetailHeaderConfigurationDelegate.
 * A technical error dialog is recognised by its fragment tag in onDialogAction, and any action on
 * it closes the screen.
 */
package com.ibm.health.ega.ui.medication.detail.imported

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.annotation.StringRes

import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.base.BaseActivity
import com.ibm.health.ega.ui.common.detailview.util.DetailActivityUtil
import com.ibm.health.ega.ui.common.dialog.TechnicalErrorDialogFragment
import com.ibm.health.ega.ui.common.util.takeIfNotBlank
import com.ibm.health.ega.ui.medicalcase.detail.MedicalCaseDetailActivity
import com.ibm.health.ega.ui.medicalcase.entryflow.link.MedicalCaseEntryLink
import com.ibm.health.ega.ui.medicalcase.entryflow.link.MedicalCaseLinkBottomSheet
import com.ibm.health.ui.EgaMedicalCase
import com.ibm.health.ui.MedicalCaseEntryPresentation
import com.ibm.health.ui.detailview.EgaDetailViewFrame
import com.ibm.health.ui.detailview.header.config.DetailHeaderConfigurationDelegate
import com.ibm.health.ui.detailview.header.config.DetailHeaderConfigurer
import com.ibm.health.ui.detailview.row.EgaDetailViewTableRowSummary
import com.ibm.health.ui.detailview.row.EgaDetailViewTextRow
import com.ibm.health.ui.dialog.EgaDialog
import com.ibm.health.ui.dialog.InfoDialogFragment
import com.ibm.health.ui.util.setTransparentStatusBar

import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

/**
 * [Activity] that implements [ImportedMedicationDetailView] in order to provide
 * appropriate views and a [ImportedMedicationDetailPresenter] to display
 * a imported medication.
 */
class ImportedMedicationDetailActivity : BaseActivity(),
    ImportedMedicationDetailView,
    DetailHeaderConfigurer by DetailHeaderConfigurationDelegate() {

    companion object {

        /**
         * Bottom padding given to the detail content once medical case tags are shown, so the tag
         * container sits directly below the content.
         */
        private const val PADDING_BOTTOM = 0

        /**
         * Creates the [Intent] to pass to [Context.startActivity] in order to
         * display the details about a specific imported medication.
         *
         * @param itemId identifies the medication to be shown.
         * @param context the context to be used.
         */
        fun createIntent(itemId: String, context: Context): Intent {
            // getEntryId reads the id back from the "EntryId" extra, so the intent built here has
            // to carry it under that key or the presenter cannot be created.
            return DetailActivityUtil.intent(
                itemId,
                ImportedMedicationDetailActivity::class.java,
                context
            )
        }
    }

    /**
     * The [ImportedMedicationDetailPresenter] that is used by the [Activity] to receive the data.
     */
    private val presenter: ImportedMedicationDetailPresenter by inject {
        // Koin's inject is lazy, so getEntryId runs on the first access to presenter, in onStart,
        // not at construction. A missing id therefore throws only when the screen starts.
        parametersOf(
            getEntryId()
        )
    }


    /**
     * Looked up on every read rather than cached, so it only resolves after setContentView has run
     * in onCreate.
     */
    override val medicalCaseContainer: View
        get() = findViewById<EgaMedicalCase>(R.id.ega_medical_case_container)

    /**
     * Retrieves the ID of the medication from the [Intent] that
     * was used to create this [Activity].
     *
     * @throws IllegalStateException if the [Intent] did not contain a medication ID
     * as [Extra][Intent.getExtras].
     */
    private fun getEntryId(): String {
        // The return inside apply leaves getEntryId itself. Null extras or a missing key skip it
        // and reach the throw below.
        intent.extras?.getString("EntryId")?.apply {
            return this
        }
        throw IllegalStateException("No medication id was passed to Imported Medication DetailView")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be inflated before any findViewById call in this class, including the
        // header setup on the next line.
        setContentView(R.layout.ega_medication_imported_detail_activity)
        findViewById<EgaDetailViewFrame>(R.id.ega_detail_view_frame).setupHeaderActions(backButtonAction = {
            finish()
        })
        window.setTransparentStatusBar(false)
    }

    override fun onStart() {
        super.onStart()
        // Pairing bind here with unbind in onStop ties the presenter to the visible lifetime, and
        // it is bound again each time the activity returns to the foreground.
        presenter.bind(this)
    }

    override fun onStop() {
        // Unbinding before super.onStop stops the presenter from calling back into the view while
        // the activity is stopping.
        presenter.unbind()
        super.onStop()
    }

    override fun setDetailViewHeaderInfo(
        title: String,
        subtitle: String,
        @StringRes sourceResId: Int,
        isUploadedData: Boolean
    ) {
        // The presenter passes a string resource id for the data source, and it is resolved to
        // text here with the activity's resources.
        findViewById<EgaDetailViewFrame>(R.id.ega_detail_view_frame)
            .setupHeaderInfo(title, subtitle, getString(sourceResId), isUploadedData)
    }

    override fun setPrescriptionInfo(value: String?) {
        // This and the following setters each forward one value to a single row; a null value is
        // passed on unchanged to setValueOrHide.
        findViewById<EgaDetailViewTextRow>(R.id.ega_medication_detail_prescription)
            .setValueOrHide(value)
    }

    override fun setAuthoredInfo(value: String?) {
        findViewById<EgaDetailViewTextRow>(R.id.ega_medication_detail_authored)
            .setValueOrHide(value)
    }

    override fun setPractitionerInfo(value: String?) {
        findViewById<EgaDetailViewTextRow>(R.id.ega_medication_detail_practitioner)
            .setValueOrHide(value)
    }

    override fun setManufacturer(value: String?) {
        findViewById<EgaDetailViewTextRow>(R.id.ega_medication_detail_manufacturer)
            .setValueOrHide(value)
    }

    override fun setDosageForm(value: String?) {
        findViewById<EgaDetailViewTextRow>(R.id.ega_medication_detail_dosageform)
            .setValueOrHide(value)
    }

    override fun setIngredients(value: String?) {
        findViewById<EgaDetailViewTextRow>(R.id.ega_medication_detail_ingredients)
            .setValueOrHide(value)
    }

    override fun setPznNumber(value: String?) {
        findViewById<EgaDetailViewTextRow>(R.id.ega_medication_detail_pzn)
            .setValueOrHide(value)
    }

    override fun setPackageSize(value: String?) {
        findViewById<EgaDetailViewTextRow>(R.id.ega_medication_detail_package_size)
            .setValueOrHide(value)
    }

    override fun setQuantityValue(value: String?) {
        findViewById<EgaDetailViewTextRow>(R.id.ega_medication_detail_quantity)
            .setValueOrHide(value)
    }

    override fun setPharmacyInfo(value: String?) {
        findViewById<EgaDetailViewTextRow>(R.id.ega_medication_detail_pharmacy)
            .setValueOrHide(value)
    }

    override fun setNoteText(value: String?) {
        findViewById<EgaDetailViewTextRow>(R.id.ega_medication_detail_note)
            .setValueOrHide(value)
    }

    override fun setPurchaseDate(value: String?) {
        findViewById<EgaDetailViewTextRow>(R.id.ega_medication_detail_purchase)
            .setValueOrHide(value)
    }

    override fun setPriceSummary(titles: String?, values: String?) {
        // The cost row is only touched when both strings are non-blank. For example, titles
        // "Price" with values " " changes nothing, and a row that is not already visible stays as
        // it is.
        titles?.takeIfNotBlank()?.apply {
            val summaryValue = values?.takeIfNotBlank()
            if (summaryValue != null) {
                // The same row is looked up three times, once each to show it, set its subtitle to
                // the titles and set its value.
                findViewById<EgaDetailViewTableRowSummary>(R.id.ega_medication_detail_costs).visibility =
                    View.VISIBLE
                findViewById<EgaDetailViewTableRowSummary>(R.id.ega_medication_detail_costs).setSubtitle(
                    this
                )
                findViewById<EgaDetailViewTableRowSummary>(R.id.ega_medication_detail_costs).setValue(
                    summaryValue
                )
            }
        }


    }

    override fun showMedicalCaseTags(tags: List<MedicalCaseEntryPresentation>) {
        findViewById<EgaMedicalCase>(R.id.ega_medical_case_container).apply {
            visibility = View.VISIBLE
            // Tapping a tag yields that medical case's id, which opens its detail screen.
            setMedicalCaseTags(tags) {
                showMedicalCaseDetailActivity(it)
            }
        }
        // remove the bottom padding of the detail content
        findViewById<EgaDetailViewFrame>(R.id.ega_detail_view_frame)
            .findViewById<View>(R.id.ega_detail_view_content).apply {
                // Only the bottom edge changes; left, top and right padding are kept as they are.
                setPadding(paddingLeft, paddingTop, paddingRight, PADDING_BOTTOM)
            }
    }

    override fun showMedicalCaseLinkBottomSheet(entry: MedicalCaseEntryLink) {
        // The bottom sheet for linking this entry to a medical case is shown through the frame
        // using the activity's support fragment manager.
        findViewById<EgaDetailViewFrame>(R.id.ega_detail_view_frame).showBottomSheet(
            supportFragmentManager,
            MedicalCaseLinkBottomSheet.createInstance(entry)
        )
    }

    override fun onRequestRefresh() {
        // A refresh request is answered by reloading all details through the presenter, which then
        // calls the setters again.
        presenter.loadMedicationDetails()
    }

    override fun close() {
        finish()
    }

    override fun toggleLoading(visible: Boolean) {
        // Loading is shown or hidden by the frame, which needs the fragment manager to manage its
        // indicator.
        findViewById<EgaDetailViewFrame>(R.id.ega_detail_view_frame).apply {
            showLoading(supportFragmentManager, visible)
        }
    }

    override fun showDialog(model: EgaDialog) {
        // The model's own tag becomes the fragment tag, and that tag is what arrives later in
        // onDialogAction.
        InfoDialogFragment.newInstance(model).show(supportFragmentManager, model.tag)
    }

    override fun showTechnicalErrorDialog(throwable: Throwable) {
        // This tag string has to match the one checked in onDialogAction for the dialog to close
        // the screen.
        TechnicalErrorDialogFragment.newInstance(throwable)
            .show(supportFragmentManager, "ega_technical_error")
    }

    override fun onDialogAction(dialogId: Int, dialogTag: String) {
        // handle technical error dialog
        if (dialogTag == "ega_technical_error") {
            // Any action on the technical error dialog ends the screen, and actions from dialogs
            // with other tags are ignored here.
            close()
        }
    }

    private fun showMedicalCaseDetailActivity(medicalCaseId: String) {
        // Starts the medical case detail on top of this screen, which stays on the back stack.
        startActivity(MedicalCaseDetailActivity.createIntent(medicalCaseId, this))
    }
}
