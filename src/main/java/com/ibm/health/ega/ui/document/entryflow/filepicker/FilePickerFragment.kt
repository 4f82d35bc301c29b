/*
 * Adapts the shared file picker to documents: picked files are written into a docs folder under
 * the activity cache, and type support comes from the File extension isSupportedFileType.
 */
package com.ibm.health.ega.ui.document.entryflow.filepicker

import android.net.Uri

import com.ibm.ega.document.file.FileDescriptor
import com.ibm.ega.document.file.isSupportedFileType
import com.ibm.health.ui.filepicker.BaseFilePickerFragment

import java.io.File

abstract class FilePickerFragment : BaseFilePickerFragment() {

    override fun outputDir() = File(activity?.cacheDir, "docs/")

    override fun isSupportedFileType(file: File) = file.isSupportedFileType()

    /**
     * FileDescriptor.from needs the host activity as context; with no activity attached it throws
     * IllegalStateException rather than returning null.
     */
    override fun createFile(uri: Uri, outputDir: File) =
        activity?.let { FileDescriptor.from(uri, it, outputDir).file } ?: throw IllegalStateException("Cannot create selected file from data")
}
