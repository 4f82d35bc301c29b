package com.ibm.ega.android.common.file

import java.io.File
import java.io.FileInputStream

private const val MAX_BYTES_TO_CHECK = 12

/**
 * Checks whether the [FileType] of this file is supported.
 */
fun File?.isSupportedFileType(filter: (FileType) -> Boolean = { true }): Boolean = getFileType(filter) != FileType.UNKNOWN

/**
 * Returns [FileType] of this file. Optional filter allows to tweak whats considered to supported or not.
 */
fun File?.getFileType(filter: (FileType) -> Boolean = { true }): FileType {
    return if (this?.exists() == true) FileInputStream(this).use {
        val bytes = ByteArray(MAX_BYTES_TO_CHECK)
        it.read(bytes,0, MAX_BYTES_TO_CHECK)
        FileType.findMatchingType(filter, bytes)
    }
    else
        FileType.UNKNOWN
}
