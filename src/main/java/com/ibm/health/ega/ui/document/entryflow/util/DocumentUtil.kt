/*
 * Helpers for document entry: summing file sizes, checking one size limit, and tracking, counting
 * and deleting photo files in one list held by this singleton and shared by every caller in the
 * process.
 */
package com.ibm.health.ega.ui.document.entryflow.util

import android.content.Context

import java.io.File

object DocumentUtil {
    private const val MAXIMUM_FILE_SIZE = 50000000

    fun getFilesSize(fileUris: List<File>): Long {
        var size = 0L
        for (file in fileUris) {
            size += file.length()
        }
        return size
    }

    private val fileList = mutableListOf<File>()

    fun addPhotoFile(file: File) {
        fileList.add(file)
    }

    fun deletePhotoFiles() {
        for (file in fileList) {
            file.delete()
        }
        // Removes every element, so the list is empty afterwards even if some deletes failed.
        fileList.removeAll(fileList)
    }

    fun getFilesCount() = fileList.size

    fun clearDocumentFromCache(context: Context?, name: String) {
        // Only top-level entries of the cache directory are matched, by exact name; a null context
        // or cache directory does nothing.
        context?.cacheDir?.listFiles()?.find {
            it.name.equals(name)
        }?.delete()
    }

    /**
     * A size equal to the limit already counts as too big.
     */
    fun isFileTooBig(size: Long) = size >= MAXIMUM_FILE_SIZE
}
