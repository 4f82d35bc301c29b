/*
 * Shows one medication entry on a detail screen, acting as the passive view for
 * MedicationDetailPresenter, which fills the header and the detail rows through the
 * MedicationDetailView setters. The presenter is created with the entry id taken from the
 * launching intent. It is bound in onStart and unbound in onStop, so it only drives the view while
 * the screen is visible. Header menu taps, back presses and refresh requests are forwarded to the
 * presenter. Editing and linking to medical cases open bottom sheets through the detail view
 * frame, and dialogs are shown through the support fragment manager.
 */
package com.ibm.health.ega.ui.medication.detail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.ibm.health.contract.components.DialogBus
import com.ibm.health.contract.components.DialogDistributor
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.base.BaseActivity
import com.ibm.health.ega.ui.common.detailview.util.DetailActivityUtil
import com.ibm.health.ega.ui.common.dialog.TechnicalErrorDialogFragment
import com.ibm.health.ega.ui.medicalcase.detail.MedicalCaseDetailActivity
import com.ibm.health.ega.ui.medicalcase.entryflow.link.MedicalCaseEntryLink
import com.ibm.health.ega.ui.medicalcase.entryflow.link.MedicalCaseLinkBottomSheet
import com.ibm.health.ega.ui.medication.edit.MedicationEditBottomSheet
import com.ibm.health.ui.EgaMedicalCase
import com.ibm.health.ui.MedicalCaseEntryPresentation
import com.ibm.health.ui.bottomsheet.BaseBottomSheetFragment
import com.ibm.health.ui.detailview.EgaDetailViewFrame
import com.ibm.health.ui.detailview.header.EgaDetailViewHeader
import com.ibm.health.ui.detailview.header.config.DetailHeaderConfiguration
import com.ibm.health.ui.detailview.header.config.DetailHeaderConfigurationDelegate
import com.ibm.health.ui.detailview.header.config.DetailHeaderConfigurer
import com.ibm.health.ui.detailview.row.EgaDetailViewTextRow
import com.ibm.health.ui.dialog.EgaDialog
import com.ibm.health.ui.dialog.InfoDialogFragment
import com.ibm.health.ui.popupmenu.EgaPopupMenu
import com.ibm.health.ui.util.setTransparentStatusBar
import io.reactivex.Observable
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

/**
 * This activity displays the details of a medication entry.
 */
class MedicationDetailActivity : BaseActivity(), MedicationDetailView,
        DetailHeaderConfigurer,
        EgaDetailViewHeader.BackButtonListener,
        DialogDistributor {
    /**
     * Resolves the same container view that showMedicalCaseTags makes visible and fills.
     */
    override val medicalCaseContainer: View
        get() = findViewById<EgaMedicalCase>(R.id.ega_medical_case_container)

    companion object {
        /**
         * Creates an intent which can be used in order to open MedicationDetailActivity with an entry id.
         * @param medicationId entry id
         * @param context activity context, required to create an intent
         * @return intent
         */
        fun createIntent(medicationId: String, context: Context): Intent {
            // getEntryId reads the id from the "EntryId" extra, so the intent built here must
            // carry it under that key or the screen throws when the presenter is first resolved.
            return DetailActivityUtil.intent(medicationId, MedicationDetailActivity::class.java, context)
        }
    }

    /**
     * onBackPressed looks up the current bottom sheet fragment by this tag to give it the first
     * chance to handle back.
     */
    private val BOTTOM_SHEET_TAG = "MedicationDetailActivityBottomSheet"
    // bottom padding of the detail content once medical case tags are shown
    private val PADDING_BOTTOM = 0

    /**
     * Header configuration is delegated here; configure forwards every argument to it unchanged.
     */
    private val headerConfigurationDelegate: DetailHeaderConfigurationDelegate = DetailHeaderConfigurationDelegate()
    /**
     * Koin's inject is lazy, so getEntryId first runs when the presenter is first used, normally
     * in onStart's bind, and a missing id fails there with IllegalStateException.
     */
    private val presenter: MedicationDetailPresenter by inject { parametersOf(getEntryId()) }
    /**
     * Owned by this activity; its closed-dialog stream is what DialogDistributor callers receive.
     */
    private val dialogBus = DialogBus()

    override fun dialogClosedObservable(): Observable<Int> = dialogBus.dialogClosedObservable()

    override fun close() = finish()

    /**
     * Get the entry id out of the intent.
     */
    private fun getEntryId(): String = intent.extras?.getString("EntryId")
            ?: throw IllegalStateException("No id was passed to Medication DetailView")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ega_medication_detail_activity)
        // The header back action finishes directly, while the edit and delete menu items go to the
        // presenter; items are matched by their text resource, so any other item does nothing.
        findViewById<EgaDetailViewFrame>(R.id.ega_detail_view_frame).setupHeaderActions(
                this::finish,
                listOf(
                        EgaPopupMenu.Item(R.string.ega_entry_edit_label, R.drawable.ega_common_edit),
                        EgaPopupMenu.Item(R.string.ega_entry_delete_label, R.drawable.ega_common_delete)
                )
        ) { item ->
            when (item.textRes) {
                R.string.ega_entry_edit_label -> {
                    presenter.onEditAction()
                }
                R.string.ega_entry_delete_label -> {
                    presenter.onDeleteAction()
                }
            }
        }
        // Runs after setContentView so the window and layout already exist.
        window.setTransparentStatusBar(false)
    }

    override fun onStart() {
        super.onStart()
        // Binding in onStart rather than onCreate means the presenter attaches again each time the
        // screen returns to the foreground.
        presenter.bind(this)
    }

    override fun onStop() {
        // Unbinds before super.onStop so the presenter drops the view while the activity is still
        // in a valid state.
        presenter.unbind()
        super.onStop()
    }

    override fun setDetailViewHeaderInfo(title: String, subtitle: String, source: Int, isUploaded: Boolean) {
        // The source arrives as a string resource id and is resolved to text here before reaching
        // the header.
        findViewById<EgaDetailViewFrame>(R.id.ega_detail_view_frame).setupHeaderInfo(title, subtitle, getString(source), isUploaded)
    }

    /**
     * Each field setter writes to its own row and passes a null value straight through to
     * setValueOrHide.
     */
    override fun setPrescriptionInfo(prescriptionInfo: String?) {
        findViewById<EgaDetailViewTextRow>(R.id.ega_medication_detail_prescription).setValueOrHide(prescriptionInfo)
    }

    override fun setManufacturer(manufacturer: String?) {
        findViewById<EgaDetailViewTextRow>(R.id.ega_medication_detail_manufacturer).setValueOrHide(manufacturer)
    }

    override fun setDosageForm(dosageForm: String?) {
        findViewById<EgaDetailViewTextRow>(R.id.ega_medication_detail_dosageform).setValueOrHide(dosageForm)
    }

    override fun setIngredients(ingredients: String?) {
        findViewById<EgaDetailViewTextRow>(R.id.ega_medication_detail_ingredients).setValueOrHide(ingredients)
    }

    override fun setPznNumber(pznNumber: String?) {
        findViewById<EgaDetailViewTextRow>(R.id.ega_medication_detail_pzn).setValueOrHide(pznNumber)
    }

    override fun setPackageSize(packageSize: String?) {
        findViewById<EgaDetailViewTextRow>(R.id.ega_medication_detail_package_size).setValueOrHide(packageSize)
    }

    override fun setQuantityValue(quantity: String?) {
        findViewById<EgaDetailViewTextRow>(R.id.ega_medication_detail_quantity).setValueOrHide(quantity)
    }

    override fun setPharmacyInfo(pharmacy: String?) {
        findViewById<EgaDetailViewTextRow>(R.id.ega_medication_detail_pharmacy).setValueOrHide(pharmacy)
    }

    override fun setNoteText(note: String?) {
        findViewById<EgaDetailViewTextRow>(R.id.ega_medication_detail_note).setValueOrHide(note)
    }

    override fun setPurchaseDate(purchaseDate: String?) {
        findViewById<EgaDetailViewTextRow>(R.id.ega_medication_detail_purchase).setValueOrHide(purchaseDate)
    }

    override fun toggleLoading(show: Boolean) {
        val detailViewFrame = findViewById<EgaDetailViewFrame>(R.id.ega_detail_view_frame)
        // The frame needs the fragment manager to show or remove the loading indicator.
        detailViewFrame.showLoading(supportFragmentManager, show)
    }

    override fun showMedicalCaseTags(tags: List<MedicalCaseEntryPresentation>) {
        findViewById<EgaMedicalCase>(R.id.ega_medical_case_container).apply {
            visibility = View.VISIBLE
            // Tapping a tag opens that medical case's detail screen with the tag's id.
            setMedicalCaseTags(tags) { showMedicalCaseDetailActivity(it) }
        }
        val parentPadding = findViewById<EgaDetailViewFrame>(R.id.ega_detail_view_frame).findViewById<View>(R.id.ega_detail_view_content)
        // Keeps the left, top and right padding and replaces only the bottom padding with
        // PADDING_BOTTOM.
        parentPadding.apply { setPadding(paddingLeft, paddingTop, paddingRight, PADDING_BOTTOM) }
    }

    override fun showMedicalCaseLinkBottomSheet(entry: MedicalCaseEntryLink) {
        val detailViewFrame = findViewById<EgaDetailViewFrame>(R.id.ega_detail_view_frame)
        // Both bottom sheets are shown by the frame through the support fragment manager.
        detailViewFrame.showBottomSheet(supportFragmentManager, MedicalCaseLinkBottomSheet.createInstance(entry))
    }

    override fun showMedicationEditMode(medicationId: String) {
        val detailViewFrame = findViewById<EgaDetailViewFrame>(R.id.ega_detail_view_frame)
        detailViewFrame.showBottomSheet(supportFragmentManager, MedicationEditBottomSheet.createInstance(medicationId))
    }

    private fun showMedicalCaseDetailActivity(medicalCaseId: String) =
        startActivity(MedicalCaseDetailActivity.createIntent(medicalCaseId, this))

    override fun onRequestRefresh() {
        // A refresh request reloads the whole entry through the presenter instead of updating
        // single rows.
        this.presenter.loadMedicationDetails()
    }

    override fun showDialog(model: EgaDialog) {
        InfoDialogFragment.newInstance(model).show(supportFragmentManager, model.tag)
    }

    override fun showTechnicalErrorDialog(throwable: Throwable) {
        // This tag is also checked in onDialogAction, so changing it here also requires changing
        // it there.
        TechnicalErrorDialogFragment.newInstance(throwable).show(supportFragmentManager, "ega_technical_error")
    }

    override fun onBackButtonClicked() {
        this.presenter.onBackButtonClicked()
    }

    override fun onBackPressed() {
        val bottomSheet = supportFragmentManager.findFragmentByTag(BOTTOM_SHEET_TAG) as? BaseBottomSheetFragment
        // Back goes to the presenter when no tagged bottom sheet exists or when the sheet returns
        // false; super.onBackPressed is never called, so the default finish does not happen here.
        if (bottomSheet?.onBackPressed() == false || bottomSheet == null) this.presenter.onBackButtonClicked()
    }

    override fun onDialogAction(dialogId: Int, dialogTag: String) {
        // Any action on the technical error dialog closes the screen, and actions from dialogs
        // with other tags are ignored.
        if (dialogTag == "ega_technical_error") {
            close()
        }
    }

    /**
     * Satisfies DetailHeaderConfigurer by forwarding the call to the shared delegate.
     */
    override fun configure(
            configuration: DetailHeaderConfiguration,
            menuItems: List<EgaPopupMenu.Item>,
            menuItemActions: (EgaPopupMenu.Item) -> Unit,
            header: EgaDetailViewHeader,
            activity: AppCompatActivity,
            listener: EgaDetailViewHeader.BackButtonListener?
    ) =
            headerConfigurationDelegate.configure(
                    configuration,
                    menuItems,
                    menuItemActions,
                    header,
                    activity,
                    listener
            )
}
