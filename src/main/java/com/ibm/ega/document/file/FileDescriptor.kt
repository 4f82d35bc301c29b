package com.ibm.ega.document.file

import android.content.Context
import android.net.Uri
import java.io.File

/**
 * Holds information about a file.
 */
data class FileDescriptor(val file: File, val title: String, val size: Long) {

    /**
     * Copies the Uri content into a new temp file in outputDir. Content Uris take title and size
     * from provider metadata; other Uris from the local file.
     */
    companion object {

        /**
         * Converts a [FileDescriptor] from a given [Uri] to a newly created [File] to output directory.
         * @param uri to convert as [File].
         * @param context to access app's [ContentResolver]
         * @param outputDir to save new [File] in
         * @return [FileDescriptor]
         */
        fun from(uri: Uri, context: Context, outputDir: File): FileDescriptor =
            convertToTmpFile(uri, context.contentResolver, outputDir)
    }
}
