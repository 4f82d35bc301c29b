/*
 * Shows a PDF attachment card in a bottom sheet and lets the user share the PDF. The injected
 * presenter is bound in onStart and unbound in onStop, so it only drives this view while the
 * fragment is started. The presenter passes setupPdfAttachment a callback; tapping the card's
 * download action calls it with the card title, and showPDF opens a given file in an external
 * viewer. Tapping the bottom sheet FAB shows a confirmation dialog, and only its positive action
 * shares the cached file named from that same title plus the pdf extension.
 */
package com.ibm.health.ega.ui.anamnesis.pdf

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import com.ibm.ega.android.common.file.FileType
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.common.dialog.TechnicalErrorDialogView
import com.ibm.health.ega.ui.common.util.Constants
import com.ibm.health.ega.ui.common.util.FileUtils
import com.ibm.health.ui.EgaAttachment
import com.ibm.health.ui.bottomsheet.BottomSheet
import com.ibm.health.ui.dialog.EgaDialog
import com.ibm.health.ui.dialog.InfoDialogFragment
import com.ibm.health.ui.filepicker.FilePickerType
import java.io.File
import org.koin.android.ext.android.inject

/**
 * Fragment for anamnesis pdf.
 * Shows an Attachment card with the pdf + fab to send the pdf via share intent
 */
class AnamnesisPdfFragment : Fragment(), AnamnesisPdfView {

    /**
     * Resolved lazily through Koin on first access, which is the bind call in onStart.
     */
    private val presenter by inject<AnamnesisPdfPresenter>()

    companion object {
        // Added after a dot to the card title to build the export name, so a title of "Anamnese"
        // gives "Anamnese.pdf".
        const val EXPORT_FILENAME_EXT = "pdf"

        fun createInstance() = AnamnesisPdfFragment()
    }

    override val yesString: String
        get() = getString(R.string.ega_yes)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.ega_anamnesis_pdf, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        bottomSheet()?.contentMode = BottomSheet.ContentMode.WRAP_CONTENT
    }

    override fun onStart() {
        super.onStart()
        presenter.bind(this)
    }

    override fun onStop() {
        presenter.unbind()
        super.onStop()
    }

    /**
     * The host context must implement TechnicalErrorDialogView, or this cast throws.
     */
    override fun showTechnicalErrorDialog(throwable: Throwable) {
        (requireContext() as TechnicalErrorDialogView).showTechnicalErrorDialog(throwable)
    }

    override fun onBottomSheetFabClicked(bottomSheet: BottomSheet): Boolean {
        showShareSecurityHint()
        return true
    }

    /**
     * Loading replaces the bar with a progress state, and ending it puts back the send-PDF label.
     */
    override fun toggleLoading(visible: Boolean) {
        if (visible) {
            bottomSheetBarState(BottomSheet.BottomBarState.Loading)
        } else {
            bottomSheetBarState(BottomSheet.BottomBarState.Text(getString(R.string.ega_anamnese_send_PDF)))
        }
    }

    override fun showPDF(file: File) {
        // Does nothing when the fragment has no context, for example after it is detached.
        context?.let { openPDFInExternalViewer(file, it) }
    }

    override fun setupPdfAttachment(createAndShowPDF: (String) -> Unit) {
        context?.let { ctx ->
            val icon: EgaAttachment.IconType = EgaAttachment.IconType.getIconType(EgaAttachment.IconType.PDF.rawType)
            val title: String = ctx.getString(R.string.ega_anamnese_action_card_title)
            // Uses the same title string that exportPDF uses for the cached file name.
            val onDownload = { _: EgaAttachment -> createAndShowPDF(ctx.getString(R.string.ega_anamnese_action_card_title)) }
            // Deleting is a no-op, so the single card can never be removed.
            val onDelete = { _: EgaAttachment -> }

            val attachmentPdf: EgaAttachment.Attachment = EgaAttachment.Attachment(
                icon,
                null,
                title,
                onDownload,
                onDelete
            )

            view?.findViewById<EgaAttachment>(R.id.ega_anamnese_pdf_attachment)?.apply {
                setAttachmentType(
                    EgaAttachment.AttachmentType(
                        getString(R.string.ega_document_attachment_label),
                        attachmentPdf.icon.rawType
                    )
                )
                setAttachments(listOf(attachmentPdf))
            }
        }
    }

    private fun showShareSecurityHint() {
        val alert = EgaDialog.Message(
            titleRes = R.string.ega_share_alert_title,
            messageRes = R.string.ega_share_alert_message,
            positiveButtonText = R.string.ega_ok,
            negativeButtonText = R.string.ega_cancel,
            positiveAction = { exportPDF(it) }
        )

        // If there is no fragment manager, the method returns without showing the dialog.
        InfoDialogFragment.newInstance(alert).show(fragmentManager ?: return, alert.tag)
    }

    private fun exportPDF(context: Context) {
        FileUtils.shareFile(
            activity,
            File(Constants.getCacheDir(context), context.getString(R.string.ega_anamnese_action_card_title) + ".$EXPORT_FILENAME_EXT"),
            FileType.PDF
        )
    }

    private fun openPDFInExternalViewer(localTmpPDF: File, context: Context) {
        // Wraps the file in a content URI under the app's FileProvider authority, so another app
        // can read it without a raw file path.
        val apkURI = FileProvider.getUriForFile(
            context,
            context.getString(R.string.ega_fileprovider_authority),
            localTmpPDF
        )

        context.startActivity(Intent().apply {
            action = Intent.ACTION_VIEW
            setDataAndType(apkURI, FilePickerType.PDF.mimeType)
            // This assignment replaces all flags with a single read grant for the receiving
            // viewer.
            flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
        })
    }
}
