/*
 * Opens, views or shares documents and KV-Connect attachments on behalf of its host activity. An
 * open request stores the pending id or attachment and asks for read-external-storage permission
 * through a child permission fragment; when the grant arrives, the pending items go to the
 * presenter. The presenter is bound only between onStart and onStop. Files for external apps are
 * copied into the cache directory and exposed through a FileProvider content URI. When an activity
 * started with REQUEST_CODE_OPEN_DOCUMENT returns, that copy is deleted again. Loading and dialog
 * display are forwarded to the hosting activity.
 */
package com.ibm.health.ega.ui.document.open

import android.Manifest
import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle

import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment

import com.ibm.ega.android.common.file.FileType
import com.ibm.ega.document.models.document.Document
import com.ibm.ega.document.models.kvconnect.KvConnectAttachment
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.common.loading.LoadingView
import com.ibm.health.ega.ui.document.entryflow.util.DocumentUtil
import com.ibm.health.ega.ui.document.viewer.image.ImageViewerActivity
import com.ibm.health.ui.dialog.DialogView
import com.ibm.health.ui.dialog.EgaDialog
import com.ibm.health.ui.dialog.InfoDialogFragment
import com.ibm.health.ui.imageview.ImageViewActivity
import com.ibm.health.ui.permission.OnPermissionResponseCallback
import com.ibm.health.ui.permission.PermissionResponse
import com.ibm.health.ui.permission.RequestPermissionManagingFragment
import com.ibm.health.ui.util.addChildFragment

import java.io.File

import org.koin.android.ext.android.inject

import timber.log.Timber

class DocumentOpenFragment : Fragment(), DocumentOpenView, OnPermissionResponseCallback {

    private val presenter: DocumentOpenPresenter by inject()
    /**
     * Added as a child fragment in onCreate; every permission request in this class goes through
     * it.
     */
    private val permissionFragment = RequestPermissionManagingFragment()
    /**
     * The pending requests are kept until a permission response arrives.
     */
    private var docId: String? = null
    private var attachment: KvConnectAttachment? = null
    /**
     * Only the most recent copy is tracked; each new open or share overwrites it.
     */
    private var copiedFile: File? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before any open request, because requestPermission and the response callback
        // both go through the child fragment.
        addPermissionFragment()
    }

    override fun onStart() {
        super.onStart()
        presenter.bind(this)
    }

    override fun onStop() {
        presenter.unbind()
        super.onStop()
    }

    private fun addPermissionFragment() {
        addChildFragment(permissionFragment, "RequestPermissionManagingFragment")
        setPermissionResponseCallback(this)
    }

    override fun setPermissionResponseCallback(permissionResponse: OnPermissionResponseCallback) {
        permissionFragment.setPermissionResponseCallback(permissionResponse)
    }

    override fun requestPermission(permission: String) {
        permissionFragment.requestPermission(permission)
    }

    override fun openDocument(id: String) {
        docId = id
        requestPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
    }

    override fun openKvConnectAttachment(attachment: KvConnectAttachment) {
        this.attachment = attachment
        requestPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
    }

    override fun openPDFInExternalViewer(document: Document) {
        openFileInExternalViewer(document, FileType.PDF)
    }

    private fun openFileInExternalViewer(document: Document, fileType: FileType) {
        val activity = activity ?: return

        val file = document.file
        if (file != null) {
            // The copy may be null, in which case the original document file is passed to the
            // FileProvider instead.
            copiedFile = presenter.copyFileToName(document, activity.cacheDir)
            // The authority comes from a string resource, and getUriForFile only accepts files
            // under the paths configured for that provider.
            val contentUri =
                FileProvider
                    .getUriForFile(
                        activity.applicationContext,
                        requireContext().getString(R.string.ega_fileprovider_authority),
                        copiedFile ?: file
                    )

            val fileChooserIntent = createFileChooserIntent(contentUri, fileType)
            val chooserIntent = Intent.createChooser(fileChooserIntent, context?.getString(R.string.ega_share))

            try {
                // Started for a result so that onActivityResult can delete the cached copy
                // afterwards.
                startActivityForResult(chooserIntent, REQUEST_CODE_OPEN_DOCUMENT)
            } catch (e: ActivityNotFoundException) {
                showNoFileViewerDialog(fileType)
            }
        } else {
            handleError("No file in document $document")
        }
    }

    /**
     * Mirrors openFileInExternalViewer but sends the file with ACTION_SEND, and it uses the same
     * request code so the same cleanup applies.
     */
    private fun shareDocument(document: Document, fileType: FileType) {
        val activity = activity ?: return

        val file = document.file
        if (file != null) {
            copiedFile = presenter.copyFileToName(document, activity.cacheDir)
            val contentUri =
                FileProvider
                    .getUriForFile(
                        activity.applicationContext,
                        requireContext().getString(R.string.ega_fileprovider_authority),
                        copiedFile ?: file
                    )

            val shareIntent = createShareIntent(contentUri, fileType)
            val chooserIntent = Intent.createChooser(shareIntent, context?.getString(R.string.ega_share))

            try {
                startActivityForResult(chooserIntent, REQUEST_CODE_OPEN_DOCUMENT)
            } catch (e: ActivityNotFoundException) {
                showNoFileViewerDialog(fileType)
            }
        } else {
            handleError("No file in document $document")
        }
    }

    private fun createFileChooserIntent(contentUri: Uri, fileType: FileType): Intent {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.setDataAndType(contentUri, fileType.mimeType)
        // Assigning flags replaces any earlier ones, and the read grant then lets the receiving
        // app open the content URI.
        intent.flags = Intent.FLAG_ACTIVITY_NO_HISTORY
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        return intent
    }

    private fun createShareIntent(contentUri: Uri, fileType: FileType): Intent {
        val intent = Intent()
        intent.action = Intent.ACTION_SEND
        // For sharing, the URI travels in EXTRA_STREAM rather than as the intent data.
        intent.putExtra(Intent.EXTRA_STREAM, contentUri)
        intent.type = fileType.mimeType
        intent.flags = Intent.FLAG_ACTIVITY_NO_HISTORY
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        return intent
    }

    @Suppress("ComplexMethod")
    private fun showNoFileViewerDialog(fileType: FileType) {
        activity?.let {
            // PDF gets the PDF texts and every other type falls back to the photo texts; for
            // example, FileType.PNG yields the photo title and message.
            val (title, message) = when (fileType) {
                FileType.PDF -> R.string.ega_no_pdf_viewer_alert_title to R.string.ega_no_pdf_viewer_alert_message
                FileType.JPEG -> R.string.ega_no_photo_viewer_alert_title to R.string.ega_no_photo_viewer_alert_message
                FileType.PNG -> R.string.ega_no_photo_viewer_alert_title to R.string.ega_no_photo_viewer_alert_message
                FileType.GIF -> R.string.ega_no_photo_viewer_alert_title to R.string.ega_no_photo_viewer_alert_message
                FileType.WEBP -> R.string.ega_no_photo_viewer_alert_title to R.string.ega_no_photo_viewer_alert_message
                else -> R.string.ega_no_photo_viewer_alert_title to R.string.ega_no_photo_viewer_alert_message
            }

            // The dialog has only a cancel button with an empty action and is created with
            // cancelable set to false.
            val dialog = EgaDialog.Message(
                messageRes = message,
                titleRes = title,
                negativeButtonText = R.string.ega_cancel,
                positiveButtonText = null,
                negativeAction = {},
                cancelable = false
            )

            InfoDialogFragment.newInstance(dialog).show(it.supportFragmentManager)
        }
    }

    override fun shareImage(image: Document) {
        // The JPEG MIME type is always used here, whatever the image's actual format is.
        shareDocument(image, FileType.JPEG)
    }

    override fun openImageInInternalViewer(image: Document) {
        val context = context ?: return

        if (image.localIdentifier == "NONE") {
            // Not stored, view document based on its file
            val file = image.file
            openImageInImageViewActivity(file, context)
        } else {
            // Stored, view document given its local ID
            openImageViewerActivity(context, image)
        }
    }

    private fun openImageViewerActivity(context: Context, image: Document) {
        val intent = ImageViewerActivity.createIntent(context)
        // with(ImageViewerActivity) brings the documentId intent extension into scope so the local
        // identifier is written into the intent.
        with(ImageViewerActivity) { intent.documentId = image.localIdentifier }
        startActivityForResult(intent, REQUEST_CODE_OPEN_DOCUMENT)
    }

    private fun openImageInImageViewActivity(file: File?, context: Context) {
        // A file URI is used directly, and the activity is started without a result, so no cache
        // cleanup follows.
        val uri = Uri.fromFile(file)
        val imageViewerIntent =
            ImageViewActivity.createIntent(
                context,
                uri
            )
        context.startActivity(imageViewerIntent)
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        // The result code is ignored, so cleanup runs whether the viewer finished or was
        // cancelled, including after ImageViewerActivity, which shares this request code.
        if (requestCode == REQUEST_CODE_OPEN_DOCUMENT) {
            copiedFile?.let {
                delete(it)
                // Also removes any cache-directory entry with the same name; this does nothing
                // when the fragment has no context.
                DocumentUtil.clearDocumentFromCache(context, it.name)
            }
        }
    }

    /**
     * Dialogs are shown only if the hosting activity implements DialogView; otherwise a warning is
     * logged and nothing appears.
     */
    override fun showDialog(model: EgaDialog) {
        val activity = activity
        when (activity) {
            is DialogView -> activity.showDialog(model)
            else -> Timber.w("$activity does not implement DialogView")
        }
    }

    /**
     * The loading state is likewise toggled only through an activity implementing LoadingView.
     */
    override fun displayLoading(enabled: Boolean) {
        val activity = activity
        when (activity) {
            is LoadingView -> activity.toggleLoading(enabled)
            else -> Timber.w("$activity does not implement LoadingView")
        }
    }

    private fun delete(file: File) {
        // File.delete reports failure by returning false instead of throwing, so the result is
        // checked and logged.
        val result = file.delete()

        if (!result) {
            Timber.e("Could not delete file $file")
        }
    }

    /**
     * Hides the loading indicator first so the generic error dialog is not shown over a spinner.
     */
    private fun handleError(message: String) {
        displayLoading(false)
        Timber.e(message)
        showDialog(EgaDialog.Error())
    }

    @SuppressLint("MissingPermission")
    override fun onResponse(permissionResponse: PermissionResponse) {
        // Only the read-external-storage response is acted on; responses for any other permission
        // are ignored.
        when (permissionResponse.permission) {
            Manifest.permission.READ_EXTERNAL_STORAGE -> {
                if (permissionResponse.isGranted.not()) {
                    // On denial the pending id and attachment stay set and are handled at the next
                    // grant.
                    Timber.w("Read External storage permission denied")
                } else {
                    // If both are pending, the document is handled before the attachment, and both
                    // are then cleared so a later grant does not repeat them.
                    docId?.let(presenter::downloadAndOpenDocument)
                    attachment?.let(presenter::showAttachment)
                    docId = null
                    attachment = null
                }
            }
        }
    }

    companion object {
        const val TAG = "DocumentOpenFragment"
        const val REQUEST_CODE_OPEN_DOCUMENT = 1
    }
}
