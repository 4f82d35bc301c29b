package com.ibm.health.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.res.ResourcesCompat
import com.ibm.health.ui.util.inflate
import com.ibm.health.ui.util.readAttributes
import com.ibm.health.ui.util.toVisibility
import java.util.Locale

/**
 * Custom component built as part of common components.
 *
 * Displays a list of attachment previews below an optional header.
 *
 * @param context of the view
 */
class EgaAttachment @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    var onClickListener: ((SlimAttachment) -> Unit)? = null

    init {
        inflate(context, R.layout.ega_common_attachment, this)

        // These params give full width and wrap height. A parent that adds this view with its own
        // params replaces them.
        layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        )

        // attrs is null when the view is built from code. In that case no styled attributes are
        // read.
        attrs?.let {
            it.readAttributes(R.styleable.EgaAttachment, context) {
                this.getString(R.styleable.EgaAttachment_ega_title)?.let { typeTitle ->
                    val typeLeftTitle = findViewById<TextView>(R.id.ega_attachment_type_left_title)
                    typeLeftTitle.text = typeTitle
                }

                // This goes through setInfoLabel, so a non-blank ega_info also makes the header
                // row visible.
                this.getString(R.styleable.EgaAttachment_ega_info)?.let { additionalInfo ->
                    setInfoLabel(additionalInfo)
                }
            }
        }
    }

    /**
     * Sets a new info label with the passed String.
     *
     * @param label the String to put in the info label.
     */
    fun setInfoLabel(label: String?) {
        val infoLabel = findViewById<TextView>(R.id.ega_attachment_right_title)
        // A null or blank label hides only the label. The header row below is still made visible.
        infoLabel.visibility = (!label.isNullOrBlank()).toVisibility()
        infoLabel.text = label
        findViewById<LinearLayout>(R.id.ega_attachment_type).visibility = View.VISIBLE
    }

    fun setSlimAttachments(attachments: List<SlimAttachment>) {
        val attachmentsContainer = findViewById<LinearLayout>(R.id.ega_attachments_container)
        // Old previews are cleared first, so repeated calls replace the list rather than append to
        // it.
        attachmentsContainer.removeAllViews()

        for (attachment in attachments) {
            val previewView = inflate(R.layout.ega_common_attachment_preview)
            val iconType = IconType.getIconType(attachment.fileType.extension)
            setIconType(previewView.findViewById(R.id.ega_attachment_image), iconType)
            previewView.findViewById<TextView>(R.id.ega_attachment_filename)?.let { filenameTextView ->
                if (attachment.fileType == FileType.PDF) {
                    filenameTextView.text = attachment.fileName
                } else {
                    filenameTextView.setText(R.string.ega_document_foto_title)
                }
            }
            // The listener is read when the click happens, so setting onClickListener after this
            // call still takes effect.
            previewView.setOnClickListener { onClickListener?.invoke(attachment) }
            val actionIcon = previewView.findViewById<ImageView>(R.id.ega_attachment_action_icon)
            // Slim previews never show an action icon.
            actionIcon.visibility = View.GONE
            findViewById<LinearLayout>(R.id.ega_attachments_container).addView(previewView)
        }
    }

    /**
     * Sets the left and right titles of the attachment type header.
     *
     * @param type object containing the strings to display in the left and right header of the view.
     */
    fun setAttachmentType(type: AttachmentType) {
        // The header is hidden only when both titles are null or blank. A single non-blank title
        // keeps it visible.
        val displayTitle = !(type.leftTitle.isNullOrBlank() && type.rightTitle.isNullOrBlank())

        // When hidden, the title views keep their previous text.
        if (displayTitle) {
            findViewById<TextView>(R.id.ega_attachment_type_left_title).text = type.leftTitle
            findViewById<TextView>(R.id.ega_attachment_right_title).text = type.rightTitle
        }
        findViewById<LinearLayout>(R.id.ega_attachment_type).visibility = displayTitle.toVisibility()
    }

    /**
     * Sets the files to display.
     *
     * @param attachments list of attachment files to display.
     */
    fun setAttachments(attachments: List<Attachment>) {
        val attachmentsContainer = findViewById<LinearLayout>(R.id.ega_attachments_container)
        attachmentsContainer.removeAllViews()

        attachments.forEach { attachment ->
            val previewView = inflate(R.layout.ega_common_attachment_preview)
            setIconType(previewView.findViewById(R.id.ega_attachment_image), attachment.icon)
            setFilename(previewView.findViewById(R.id.ega_attachment_filename), attachment.fileName)
            setAttachmentAction(previewView.findViewById(R.id.ega_attachment_file_container), attachment.onClickListener)
            setActionIcon(previewView.findViewById(R.id.ega_attachment_action_icon), attachment.actionIcon, attachment.onActionClickListener)
            findViewById<LinearLayout>(R.id.ega_attachments_container).addView(previewView)
        }
    }

    /**
     * Sets the icon type based on the IconType passed.
     *
     * An unknown type will display the document page image.
     *
     * @param imageView to display type
     * @param type of icon to be displayed
     */
    private fun setIconType(imageView: ImageView, type: IconType) {
        // A new IconType object needs its own branch here. UNKNOWN and PDF share the document page
        // drawable, and all image types share the photo drawable.
        when (type) {
            IconType.UNKNOWN -> imageView.setImageResource(R.drawable.ega_common_document_page)
            IconType.PDF -> imageView.setImageResource(R.drawable.ega_common_document_page)
            IconType.PNG,
            IconType.JPG,
            IconType.GIF,
            IconType.WEBP -> imageView.setImageResource(R.drawable.ega_common_document_photo)
        }
    }

    /**
     * Sets the action icon on the image view that triggers the callback once clicked,
     * or hides the image view if there is no action icon.
     *
     * @param imageView view showing the action icon
     * @param actionIcon image and color of the icon
     */
    private fun setActionIcon(imageView: ImageView, actionIcon: ActionIcon?, onActionClickListener: (EgaAttachment) -> Unit) {
        // Previews are freshly inflated, so the visible case relies on the layout's default
        // visibility and does not set it.
        if (actionIcon != null) {
            imageView.setImageDrawable(ResourcesCompat.getDrawable(resources, actionIcon.actionIconImage, null))
            imageView.setColorFilter(ResourcesCompat.getColor(resources, actionIcon.actionIconColor, null))
            imageView.setOnClickListener { onActionClickListener(this) }
        } else {
            imageView.visibility = false.toVisibility()
        }
    }

    /**
     * Sets the filename on top of the file preview.
     *
     * @param filename name of the preview file
     */
    private fun setFilename(textView: TextView, filename: String) {
        textView.text = filename
    }

    /**
     * Sets the onClickListener of the file view container, to optionally trigger
     * a specific action through the ViewComponents callback
     *
     * @param viewGroup container of the file view, if present
     * @param onClickListener callback invoked with this view on click
     */
    private fun setAttachmentAction(viewGroup: ViewGroup?, onClickListener: (EgaAttachment) -> Unit) {
        // If the preview layout has no file container, no click action is attached.
        viewGroup?.setOnClickListener { onClickListener(this) }
    }

    data class AttachmentType(
        val leftTitle: String?,
        val rightTitle: String?
    )

    data class Attachment(
        val icon: IconType,
        val actionIcon: ActionIcon?,
        val fileName: String,
        val onClickListener: (EgaAttachment) -> Unit,
        val onActionClickListener: (EgaAttachment) -> Unit
    )

    /**
     * Simplified version of an Attachment whose visualization depends on the file type.
     */
    data class SlimAttachment(
        val documentId: String,
        val fileType: FileType,
        val fileName: String
    )

    data class ActionIcon(
        @DrawableRes
        val actionIconImage: Int,
        @ColorRes
        val actionIconColor: Int
    )

    sealed class FileType(val extension: String) {
        object UNKNOWN : FileType("")
        object PDF : FileType("pdf")
        object PNG : FileType("png")
        object JPG : FileType("jpg")
        object JPEG : FileType("jpeg")
        object GIF : FileType("gif")
        object PKCS7MIME : FileType("pkcs7mime")
        object WEBP : FileType("webp")
        object XML : FileType("xml")
    }

    /**
     * Only these extensions have their own icon. FileType values without a counterpart here
     * resolve to UNKNOWN through getIconType.
     */
    sealed class IconType(val rawType: String) {
        object UNKNOWN : IconType("")
        object PDF : IconType("pdf")
        object PNG : IconType("png")
        object JPG : IconType("jpg")
        object GIF : IconType("gif")
        object WEBP : IconType("webp")

        companion object {
            /**
             * Lowercasing with Locale.ROOT keeps the match independent of the device locale, so
             * "PNG" maps to PNG on any locale. Any extension not listed, such as "xml" or
             * "pkcs7mime", maps to UNKNOWN.
             */
            fun getIconType(extension: String): IconType = when (extension.toLowerCase(Locale.ROOT)) {
                PDF.rawType -> PDF
                PNG.rawType -> PNG
                JPG.rawType -> JPG
                GIF.rawType -> GIF
                WEBP.rawType -> WEBP
                else -> UNKNOWN
            }
        }
    }
}
