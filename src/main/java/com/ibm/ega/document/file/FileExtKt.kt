package com.ibm.ega.document.file

import com.ibm.ega.android.common.file.FileType
import java.io.File
import java.io.FileInputStream

/**
 * Only this many leading bytes are read; type matching sees no more.
 */
private const val MAX_BYTES_TO_CHECK = 12

/**
 * Checks if the given File is a supported "type".
 * @receiver to check "type"
 * @param filter to filter allowed FileType instances
 * @return true if file type is not [FileType.UNKNOWN], false otherwise
 */
fun File?.isSupportedFileType(filter: (FileType) -> Boolean = { true }) =
    getFileType(filter) != FileType.UNKNOWN

/**
 * Extracts [FileType] from given file.
 * It will only read out max 12 bytes from the given file.
 * @receiver of the method
 * @param filter to filter allowed FileType instances
 * @return [FileType.UNKNOWN] if File is null or not existing, otherwise the matching file type
 */
fun File?.getFileType(filter: (FileType) -> Boolean = { true }): FileType =
    if (this != null && exists()) {
        FileInputStream(this).use { fis ->
            ByteArray(MAX_BYTES_TO_CHECK).apply {
                // Files shorter than 12 bytes fill only part of the array; the remaining bytes
                // stay zero.
                fis.read(this, 0, size)
            }.run {
                FileType.findMatchingType(filter, this)
            }
        }
    } else {
        // A null or missing file yields UNKNOWN instead of throwing.
        FileType.UNKNOWN
    }
