package com.ibm.health.ui.filepicker

import android.net.Uri
import java.io.File

/**
 * Interface that a view that wants to use a file picker must implement.
 */
interface FilePickerView {

    /**
     * Return outputDir of the implementer
     */
    fun outputDir(): File

    /**
     * Handle files
     */
    fun onFilesPicked(files: List<File>)

    /**
     * Handle single file
     */
    fun onFilePicked(file: File)

    /**
     * Create a File Object with URI and destination of the target file
     */
    fun createFile(uri: Uri, outputDir: File): File

    /**
     * Check if the file picked has the expected mime type
     */
    fun isSupportedFileType(file: File): Boolean
}
