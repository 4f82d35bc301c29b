/*
 * Turns a file picker result into File objects for a bound FilePickerView. onFilePicked chooses
 * the single or multiple path based on which of the Uri and ClipData is present. Each path checks
 * for RESULT_OK, asks the view to create the file in its outputDir, keeps only files the view
 * supports and hands them back. Failures and rejected files are only logged.
 */
package com.ibm.health.ui.filepicker

import android.app.Activity
import android.content.ClipData
import android.net.Uri
import com.ibm.health.ui.permission.PermissionDeniedHandler
import java.io.File
import timber.log.Timber

/**
 * Presenter which can be used to handle the file picker result
 */
class BaseFilePickerPresenter {

    /**
     * Null between unbind and the next bind. Results that arrive then are dropped without a log.
     */
    private var view: FilePickerView? = null

    /**
     * Bind the FilePickerView.
     */
    fun bind(view: FilePickerView) {
        this.view = view
    }

    /**
     * Unbind the view.
     */
    fun unbind() {
        if (view == null) return
        view = null
    }

    /**
     * Handles the file picker result.
     */
    fun onFilePicked(resultCode: Int, singleFileUri: Uri?, multipleFilesClip: ClipData?) {
        // When both are present, the ClipData path wins.
        if (singleFileUri != null && multipleFilesClip == null) {
            onSingleFilePicked(resultCode, singleFileUri)
        } else if (multipleFilesClip != null) {
            onMultipleFilesPicked(resultCode, multipleFilesClip)
        } else {
            Timber.e("Error handling file picker result")
        }
    }

    private fun onSingleFilePicked(resultCode: Int, data: Uri) {
        if (resultCode == Activity.RESULT_OK) {
            view?.let { view ->
                val file = view.createFile(data, view.outputDir())
                if (view.isSupportedFileType(file)) {
                    view.onFilePicked(file)
                } else {
                    Timber.e("Unsupported file type")
                }
            }
        } else {
            Timber.e("Error handling single file picker result")
        }
    }

    private fun onMultipleFilesPicked(resultCode: Int, data: ClipData) {
        if (resultCode == Activity.RESULT_OK) {
            view?.let { view ->
                var files = mutableListOf<File>()
                // Every clip item becomes a file through createFile before any type check, so
                // unsupported items are still created.
                for (i in 0 until data.itemCount) {
                    files.add(
                        view.createFile(
                            data.getItemAt(i).uri, view.outputDir()
                        )
                    )
                }

                files = files.filter { view.isSupportedFileType(it) }.toMutableList()

                // If every item was rejected, nothing reaches the view.
                if (files.isNotEmpty()) {
                    view.onFilesPicked(files)
                } else {
                    Timber.e("No files selected via file picker")
                }
            }
        } else {
            Timber.e("Error handling multiple file picker result")
        }
    }

    /**
     * Forwarded only when the bound view also implements PermissionDeniedHandler. Otherwise the
     * denial is dropped.
     */
    fun permissionDenied() {
        (view as? PermissionDeniedHandler)?.permissionDenied()
    }
}
