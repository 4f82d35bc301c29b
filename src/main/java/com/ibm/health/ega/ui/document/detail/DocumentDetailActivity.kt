/*
 * Shows one document entry on a detail screen and passes user actions to a presenter, which drives
 * the screen back through the DocumentDetailView callbacks. The entry id comes from the launching
 * intent and is handed to the presenter when Koin first resolves it. The presenter is bound in
 * onStart and unbound in onStop, so its view calls arrive only while the screen is started. Header
 * menu picks, attachment taps and refresh requests go to the presenter, which answers by filling
 * rows, showing bottom sheets, opening the document through the attached DocumentOpenFragment, or
 * showing dialogs.
 */
package com.ibm.health.ega.ui.document.detail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.ibm.health.ega.ui.base.BaseActivity
import com.ibm.health.ega.ui.common.detailview.util.DetailActivityUtil
import com.ibm.health.ega.ui.common.dialog.TechnicalErrorDialogFragment
import com.ibm.health.ega.ui.common.util.addFragmentToManager
import com.ibm.health.ega.ui.document.edit.DocumentEditBottomSheet
import com.ibm.health.ega.ui.document.open.DocumentOpenFragment
import com.ibm.health.ega.ui.medicalcase.detail.MedicalCaseDetailActivity
import com.ibm.health.ega.ui.medicalcase.entryflow.link.MedicalCaseEntryLink
import com.ibm.health.ega.ui.medicalcase.entryflow.link.MedicalCaseLinkBottomSheet
import com.ibm.health.ui.EgaAttachment
import com.ibm.health.ui.EgaMedicalCase
import com.ibm.health.ui.MedicalCaseEntryPresentation
import com.ibm.health.ui.bottomsheet.BaseBottomSheetFragment
import com.ibm.health.ui.bottomsheet.BottomSheetActivity
import com.ibm.health.ui.detailview.EgaDetailViewFrame
import com.ibm.health.ui.detailview.row.EgaDetailViewTextRow
import com.ibm.health.ui.dialog.DialogListener
import com.ibm.health.ui.dialog.EgaDialog
import com.ibm.health.ui.dialog.InfoDialogFragment
import com.ibm.health.ui.popupmenu.EgaPopupMenu
import com.ibm.health.ui.util.setTransparentStatusBar
import com.ibm.health.ega.ui.R
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

/**
 * Document Detail View displays information about an document.
 *
 * User can view the document, edit the document and delete the document.
 */
internal class DocumentDetailActivity(
    private val documentOpenFragment: DocumentOpenFragment = DocumentOpenFragment()
) :
    BaseActivity(),
    DocumentDetailView,
    DialogListener,
    BottomSheetActivity {

    /**
     * Resolved lazily on first access, and that access reads entryId from the intent, so the
     * presenter must not be touched before the activity has received its intent.
     */
    private val presenter: DocumentDetailPresenter by inject { parametersOf(entryId) }

    /**
     * Gets the entryId passed with the intent in `createIntent(documentId:context:)`
     */
    private val entryId: String
        get() = intent.extras?.getString("EntryId") ?: error("No document id was passed to Document DetailView")

    /**
     * Looked up again on every access instead of cached, so it only works after setContentView has
     * run in onCreate.
     */
    private val detailViewFrame: EgaDetailViewFrame
        get() = findViewById(R.id.ega_detail_view_frame)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ega_document_detail_view_fragment)

        // Adds the constructor-supplied fragment under a fixed tag; openDocument later delegates
        // to this same instance.
        addFragmentToManager(documentOpenFragment, "DocumentOpenFragment")

        // The first lambda finishes the screen from the header's close action. The menu lambda
        // matches the picked item by its text resource, so edit and delete must keep distinct
        // string ids for the dispatch to work.
        detailViewFrame.setupHeaderActions(
            { finish() },
            listOf(
                EgaPopupMenu.Item(R.string.ega_entry_edit_label, R.drawable.ega_common_edit),
                EgaPopupMenu.Item(R.string.ega_entry_delete_label, R.drawable.ega_common_delete)
            ),
            { selectedItem ->
                when (selectedItem.textRes) {
                    R.string.ega_entry_edit_label -> presenter.onEditAction()
                    R.string.ega_entry_delete_label -> presenter.onDeleteAction()
                    else -> Unit /* Nothing to react on unknown selected item */
                }
            }
        )
        // Only the tapped attachment's document id is passed on; the presenter decides how to
        // react.
        findViewById<EgaAttachment>(R.id.ega_document_detail_attachment).onClickListener = { attachment ->
            presenter.onAttachmentAction(attachment.documentId)
        }
        window.setTransparentStatusBar(false)
    }

    override fun onRequestRefresh() {
        presenter.onRefresh()
    }

    override fun onStart() {
        super.onStart()
        // Binding here and unbinding in onStop, before super.onStop, keeps presenter callbacks
        // limited to the started state and lets them resume after the screen returns from the
        // background.
        presenter.bind(this)
    }

    override fun onStop() {
        presenter.unbind()
        super.onStop()
    }

    override fun onBackPressed() {
        // An open bottom sheet gets the back press first; the default behaviour runs only when
        // handleBackPress reports that nothing handled it.
        if (BaseBottomSheetFragment.handleBackPress(supportFragmentManager).not()) {
            super.onBackPressed()
        }
    }

    /**
     * Only the technical error dialog is acted on, by its tag, which must match the tag used in
     * showTechnicalErrorDialog; actions from all other dialogs are ignored.
     */
    override fun onDialogAction(dialogId: Int, dialogTag: String) {
        when (dialogTag) {
            "ega_technical_error" -> close()
        }
    }

    /**
     * The subtitle arrives as a string resource id and is resolved here; isUploadedData selects
     * the header arrow direction.
     */
    override fun setDetailViewHeaderInfo(title: String, subtitle2ResId: Int, isUploadedData: Boolean) {
        detailViewFrame.setupHeaderInfo(
            title,
            subtitle2 = getString(subtitle2ResId),
            isArrowUp = isUploadedData
        )
    }

    override fun setAttachmentsInfoLabel(label: String) {
        findViewById<EgaAttachment>(R.id.ega_document_detail_attachment).setInfoLabel(label)
    }

    override fun setAttachments(attachments: List<EgaAttachment.SlimAttachment>) {
        findViewById<EgaAttachment>(R.id.ega_document_detail_attachment).setSlimAttachments(attachments)
    }

    /**
     * Each row setter passes its nullable value to setValueOrHide on the row with the matching id.
     */
    override fun setDateValue(value: String?) {
        findViewById<EgaDetailViewTextRow>(R.id.ega_document_detail_date).setValueOrHide(value)
    }

    override fun setMedicalIdValue(resId: Int?) {
        findViewById<EgaDetailViewTextRow>(R.id.ega_document_detail_medical_id).setValueOrHide(resId)
    }

    override fun setDocTypeValue(value: String?) {
        findViewById<EgaDetailViewTextRow>(R.id.ega_document_detail_doc_type).setValueOrHide(value)
    }

    override fun setSourceValue(value: String?) {
        findViewById<EgaDetailViewTextRow>(R.id.ega_document_detail_source).setValueOrHide(value)
    }

    override fun setNoteValue(value: String?) {
        findViewById<EgaDetailViewTextRow>(R.id.ega_document_detail_note).setValueOrHide(value)
    }

    override fun setLoading(isLoading: Boolean) {
        detailViewFrame.showLoading(supportFragmentManager, isLoading)
    }

    /**
     * The medical case container is made visible only from here, and each tap on a tag opens that
     * medical case's detail screen.
     */
    override fun showMedicalCaseTags(tags: List<MedicalCaseEntryPresentation>) {
        val medicalCasesContainer = findViewById<EgaMedicalCase>(R.id.ega_medical_case_container)
        medicalCasesContainer.visibility = View.VISIBLE
        medicalCasesContainer.setMedicalCaseTags(tags) { medicalCaseId ->
            showMedicalCaseDetailActivity(medicalCaseId)
        }
        // Remove bottom padding
        val detailViewContent = findViewById<EgaDetailViewFrame>(R.id.ega_detail_view_frame)
            .findViewById<View>(R.id.ega_detail_view_content)
        // Only the bottom padding of the content view is replaced, with PADDING_BOTTOM, which is
        // 0; the left, top and right padding are copied unchanged.
        detailViewContent.setPadding(
            detailViewContent.paddingLeft,
            detailViewContent.paddingTop,
            detailViewContent.paddingRight,
            PADDING_BOTTOM
        )
    }

    /**
     * Returns the same view that showMedicalCaseTags fills, looked up on each access.
     */
    override val medicalCaseContainer: View get() {
        return findViewById<EgaMedicalCase>(R.id.ega_medical_case_container)
    }

    override fun showMedicalCaseLinkBottomSheet(entry: MedicalCaseEntryLink) {
        detailViewFrame.showBottomSheet(supportFragmentManager, MedicalCaseLinkBottomSheet.createInstance(entry))
    }

    /**
     * Delegates to the fragment added in onCreate.
     */
    override fun openDocument(documentId: String) {
        documentOpenFragment.openDocument(documentId)
    }

    override fun showDocumentEditSheet(documentId: String) {
        detailViewFrame.showBottomSheet(supportFragmentManager, DocumentEditBottomSheet.createInstance(documentId))
    }

    /**
     * The tag given here is the one onDialogAction checks to close the screen.
     */
    override fun showTechnicalErrorDialog(throwable: Throwable) {
        TechnicalErrorDialogFragment
            .newInstance(throwable)
            .show(supportFragmentManager, "ega_technical_error")
    }

    /**
     * The dialog is shown under the model's own tag, which is what onDialogAction later receives.
     */
    override fun showDialog(model: EgaDialog) {
        InfoDialogFragment.newInstance(model).show(supportFragmentManager, model.tag)
    }

    private fun showMedicalCaseDetailActivity(medicalCaseId: String) {
        startActivity(MedicalCaseDetailActivity.createIntent(medicalCaseId, this))
    }

    /**
     * Also reached from onDialogAction after a technical error.
     */
    override fun close() {
        finish()
    }

    companion object {
        /**
         * Creates an intent to start this activity.
         */
        fun createIntent(documentId: String, context: Context): Intent =
            DetailActivityUtil.intent(documentId, DocumentDetailActivity::class.java, context)

        /**
         * A value of 0 removes the bottom padding when medical case tags are shown.
         */
        private const val PADDING_BOTTOM: Int = 0
    }
}
