/*
 * Decides what the document-insert screen does. On each bind it requests READ_EXTERNAL_STORAGE
 * until the picker has been opened once. When the answer arrives, a grant opens a PDF GET_CONTENT
 * picker and a denial shows an error dialog. filePickerOpened is per-instance state, while the
 * Intent and dialog live in the companion and are shared by every instance.
 */
package com.ibm.health.ega.ui.document

import android.Manifest
import android.content.Intent
import com.ibm.ega.android.common.file.FileType
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.common.presenter.BasePresenter
import com.ibm.health.ui.dialog.EgaDialog
import com.ibm.health.ui.permission.OnPermissionResponseCallback
import com.ibm.health.ui.permission.PermissionResponse

class InsertDocumentPresenter : BasePresenter<InsertDocumentView>(), OnPermissionResponseCallback {

    /**
     * Set only when permission is granted and never reset, so later binds skip the request.
     */
    private var filePickerOpened = false

    override fun afterBind(view: InsertDocumentView) {
        // Runs on every bind; a permission request starts only until the picker has been opened.
        if (!filePickerOpened) {
            view.requestPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
        }
    }

    fun handleFilePickerResponse() {
    }

    override fun onResponse(permissionResponse: PermissionResponse) {
        // Responses for any other permission are ignored.
        if (permissionResponse.permission == Manifest.permission.READ_EXTERNAL_STORAGE) {
            handleExternalStoragePermissionResponse(permissionResponse)
        }
    }

    private fun handleExternalStoragePermissionResponse(permissionResponse: PermissionResponse) {
        when {
            permissionResponse.isGranted -> {
                // This mutates the shared companion Intent before handing it to the view.
                intent.type = FileType.PDF.mimeType
                filePickerOpened = true
                view().openFilePicker(intent)
            }
            else -> view().showDialog(permissionDeniedDialog)
        }
    }

    companion object {
        val intent = Intent(Intent.ACTION_GET_CONTENT)

        val permissionDeniedDialog = EgaDialog.Error(
            R.string.ega_error_permission_import_title,
            R.string.ega_error_permission_import_message
        )
    }
}
