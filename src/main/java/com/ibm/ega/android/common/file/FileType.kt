/*
 * Lists supported file kinds with their MIME type, extension and optional leading-byte signature,
 * and looks them up by MIME type, by extension, or by the first bytes of data. Content matching
 * takes the first entry in declaration order that passes the caller's filter and whose signature
 * fits, and falls back to UNKNOWN.
 */
package com.ibm.ega.android.common.file

/**
 * Defines supported [FileType]s.
 */
enum class FileType(val mimeType: String, val extension: String = "", private val magicBytes: ByteArray? = null) {
    JPEG("image/jpeg", "jpg", byteArrayOf(0xFF.toByte(), 0xD8.toByte(), 0xFF.toByte())),
    PNG("image/png", "png", byteArrayOf(0x89.toByte(), 0x50, 0x4E, 0x47, 0x0D, 0x0A, 0x1A, 0x0A)),
    GIF("image/gif", "gif", byteArrayOf(0x47, 0x49, 0x46, 0x38)),
    /**
     * Zero bytes in a signature act as wildcards in checkBytes, so those positions accept any
     * value.
     */
    WEBP("image/webp", "webp", byteArrayOf(0x52, 0x49, 0x46, 0x46, 0, 0, 0, 0, 0x57, 0x45, 0x42, 0x50)),
    PDF("application/pdf", "pdf", byteArrayOf(0x25, 0x50, 0x44, 0x46)),
    TXT("text/plain", "txt"),
    PKCS7MIME("application/pkcs7-mime", ""),
    UNKNOWN("application/octet-stream");

    companion object {
        /**
         * Searches for matching type with given [mimeType].
         */
        @Suppress("unused")
        fun findByMimeType(mimeType: String): FileType = values().find { it.mimeType == mimeType } ?: UNKNOWN

        /** The type whose [extension] is [extension] (ignoring case), or null when no type has it. */
        fun findByExtension(extension: String): FileType? =
            values().find { it.extension.isNotEmpty() && it.extension.equals(extension, ignoreCase = true) }

        /**
         * Finds matching type for given data.
         */
        fun findMatchingType(filter: (FileType) -> Boolean, bytes: ByteArray): FileType =
            values().find { filter(it) && it.magicBytes?.let { magicBytes -> checkBytes(magicBytes, bytes) } == true }
                ?: UNKNOWN

        private fun checkBytes(expected: ByteArray, actual: ByteArray): Boolean {
            // Data shorter than the signature never matches; for example, 3 bytes checked against
            // the 4-byte PDF signature return false.
            return if (expected.size > actual.size) false
            else expected.foldIndexed(true) { index, foldedResult, byte ->
                foldedResult && (byte == 0.toByte() || actual[index] == byte)
            }
        }
    }
}
