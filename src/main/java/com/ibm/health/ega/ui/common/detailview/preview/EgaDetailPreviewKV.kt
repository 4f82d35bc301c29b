/*
 * Shows messages as tappable rows under a documents heading, with a badge counting the new ones.
 * setMessages rebuilds every row on each call through generateContainer. Tapping a row either
 * opens the KV connect detail screen, or asks messageClickListener for the message's file and then
 * shows a PDF in an external app or any other file in the image viewer. The host context must be a
 * PractitionerDetailActivity, and also a DialogView when no PDF viewer exists.
 */
package com.ibm.health.ega.ui.common.detailview.preview

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.VisibleForTesting
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.FileProvider
import com.ibm.ega.android.common.file.FileType
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.kvconnect.KvConnectWrapperDetailActivity
import com.ibm.health.ega.ui.practitioner.detail.PractitionerDetailActivity
import com.ibm.health.ega.ui.practitioner.detail.inbox.model.Message
import com.ibm.health.ega.ui.practitioner.detail.inbox.model.MessageType
import com.ibm.health.ui.dialog.DialogView
import com.ibm.health.ui.dialog.EgaDialog
import com.ibm.health.ui.imageview.ImageViewActivity
import com.ibm.health.ui.util.toVisibility
import java.io.File

/**
 * Composition of views to create the kv preview section
 *
 * @param context from where this [View] is instantiated and holds the [Activity] instance.
 * @param attrs referenced in the layout XML
 */
class EgaDetailPreviewKV @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null,  defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    /**
     * Inflates the preview layout directly into this view and sets full-width, wrap-content layout
     * params.
     */
    init {
        View.inflate(context, R.layout.ega_common_detailview_preview_kv, this)
        layoutParams = ConstraintLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT
        )
    }

    /**
     * Read when rows are built, so it must be set before setMessages; rows that already exist keep
     * the listener that was set when they were built.
     */
    var messageClickListener:MessageClickListener? = null

    /**
     * Set the messages into the container.
     */
    fun setMessages(attachments: List<Message>){
        // The title is visible only when there is at least one message; in the empty case the
        // no-documents text is still assigned to the hidden view.
        findViewById<AppCompatTextView>(R.id.ega_kv_preview_left_title).setVisibility(attachments.isNotEmpty().toVisibility())
        if (attachments.isEmpty()) {
            findViewById<AppCompatTextView>(R.id.ega_kv_preview_left_title).text =
                getContext().getText(R.string.ega_doctors_no_documents_section_label)
        } else {
            findViewById<AppCompatTextView>(R.id.ega_kv_preview_left_title).text =
                getContext().getText(R.string.ega_doctors_documents_section_label)
        }

        findViewById<LinearLayout>(R.id.ega_kv_documents_list).removeAllViews()
        attachments.forEach { generateContainer(it, messageClickListener )}
        // The badge shows only when some message is new; for example, three messages of which two
        // are new give a visible badge reading 2.
        findViewById<LinearLayout>(R.id.ega_kv_message_count).setVisibility(attachments.any{ it.isNew }.toVisibility())
        findViewById<TextView>(R.id.ega_kv_message_count_text).text =
                attachments.filter { it.isNew }.size.toString()
    }


    /**
     * Creates the Attachment container and sets the title and files inside it.
     */
    private fun generateContainer(message: Message, clickListener: MessageClickListener?){
        // Requires the hosting context to be a PractitionerDetailActivity; any other context
        // throws ClassCastException here.
        val inflater = (context as PractitionerDetailActivity).layoutInflater
        val container = inflater.inflate(
                R.layout.ega_common_attachment_preview, findViewById<LinearLayout>(R.id.ega_kv_documents_list), false)

        val name = container.findViewById<TextView>(R.id.ega_attachment_filename)
        val date = container.findViewById<TextView>(R.id.ega_attachment_created)
        val isNew = container.findViewById<TextView>(R.id.ega_attachment_is_new)
        val actionIcon = container.findViewById<ImageView>(R.id.ega_attachment_action_icon)

        name.text = message.title
        // The action icon is always hidden, and the date and the new marker are exclusive: new
        // messages show the marker, other messages show their creation date.
        actionIcon.setVisibility(false.toVisibility())
        date.text = message.creationDate
        date.setVisibility((!message.isNew).toVisibility())
        isNew.setVisibility(message.isNew.toVisibility())

        container.setOnClickListener {
            // KV connect messages open by id without loading a file. Other types go to the
            // listener, and nothing happens when no listener is set or the returned file is null.
            if (message.vendorType == MessageType.KV_CONNECT) {
                openKvConnectDetailActivity(message, it.context)
            } else {
                clickListener?.onMessageClicked(message) {
                    it.file?.let { file ->
                        if (message.fileType == FileType.PDF.mimeType) {
                            openPDFInExternalViewer(file)
                        } else {
                            openImageInImageViewActivity(file)
                        }
                    }
                }
            }
        }


        findViewById<LinearLayout>(R.id.ega_kv_documents_list).addView(container)
    }

    /**
     * Opens the KV connect detail activity
     */
    private fun openKvConnectDetailActivity(message: Message, context: Context) {
        context.startActivity(KvConnectWrapperDetailActivity.createIntent(message.id, context))
    }

    /**
     * Shows the PDF in external viewer
     */
    @VisibleForTesting
    internal fun openPDFInExternalViewer(file: File) {
        val intent = Intent(Intent.ACTION_VIEW)
        // The URI comes from the FileProvider authority in resources, and the read-grant flag lets
        // the viewer app open it. NO_HISTORY keeps the viewer out of the back stack.
        val uri = FileProvider.getUriForFile(context, context.getString(R.string.ega_fileprovider_authority), file)
        intent.setDataAndType(uri, "application/pdf")
        intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_ACTIVITY_NO_HISTORY

        // When no matching app exists, the context is cast to DialogView to show an error dialog,
        // so it must implement DialogView.
        if (canShowPDF(intent)) {
            context.startActivity(intent)
        } else {
            (context as DialogView).showDialog(

                    EgaDialog.Message(
                            messageRes = R.string.ega_error_no_pdf_viewer_message,
                            titleRes = R.string.ega_error_no_pdf_viewer_title
                    )
            )
        }
    }

    /**
     * Check if we have an app that can handle the PDF file
     */
    private fun canShowPDF(intent: Intent): Boolean {
        val resolveInfo = context.packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
        return resolveInfo.size > 0
    }


    @VisibleForTesting
    internal fun openImageInImageViewActivity(file: File) {
        // Passes a plain file URI, unlike the PDF path, which uses the FileProvider.
        context.startActivity(ImageViewActivity.createIntent(context, Uri.fromFile(file)))
    }

}
