/*
 * Writes a bitmap to a file as a JPEG at quality 80, logging an IOException instead of throwing
 * it.
 */
package com.ibm.health.ega.ui.common.util

import android.graphics.Bitmap

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream

import timber.log.Timber

const val IMAGE_QUALITY = 80

fun Bitmap.saveToFile(file: File) {
    var fileOutputStream: OutputStream? = null
    try {
        fileOutputStream = FileOutputStream(file)
        compress(Bitmap.CompressFormat.JPEG, IMAGE_QUALITY, fileOutputStream)
    } catch (e: IOException) {
        Timber.e(e)
    } finally {
        // Runs even when opening the file failed, hence the null-safe calls.
        fileOutputStream?.flush()
        fileOutputStream?.close()
    }
}
