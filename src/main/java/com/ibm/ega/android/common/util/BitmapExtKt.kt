/*
 * Writes a bitmap to a file as JPEG at quality 80.
 */
package com.ibm.ega.android.common.util

import android.graphics.Bitmap
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream

/**
 * Saves the given [Bitmap] into file.
 */
@Throws(IOException::class)
fun Bitmap.saveToFile(file: File) {
    var stream: OutputStream? = null
    try {
        stream = FileOutputStream(file)
        compress(Bitmap.CompressFormat.JPEG, IMAGE_QUALITY, stream)
    } finally {
        // The null checks cover a FileOutputStream constructor failure, where there is no stream
        // to flush or close.
        stream?.flush()
        stream?.close()
    }
}

/**
 * Define image quality.
 */
const val IMAGE_QUALITY = 80
