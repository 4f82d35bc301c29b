/*
 * Defines the contract the document type selection presenter drives: the list entries, strings,
 * navigation, the file picker, the camera, app settings and dialogs.
 */
package com.ibm.health.ega.ui.document.entryflow

import androidx.annotation.StringRes
import com.ibm.health.ega.ui.common.dialog.TechnicalErrorDialogView
import com.ibm.health.ega.ui.common.list.EgaListView
import com.ibm.health.ui.dialog.DialogView
import com.ibm.health.ui.filepicker.FilePickerType
import com.ibm.health.ui.permission.RequestPermissionView

interface DocumentTypeSelectionView :
    EgaListView<DocumentTypePresentation>, TechnicalErrorDialogView, RequestPermissionView,
    DialogView {

    /**
     * In the fragment's implementation, entries with a null type stand for the camera option.
     */
    val dataSources: List<DocumentTypePresentation>

    fun getString(@StringRes stringRes: Int): String

    fun navigateToTitleFragment()

    fun openFilePicker(type: FilePickerType)

    fun openCameraCapture()

    fun openAppSettings()
}
