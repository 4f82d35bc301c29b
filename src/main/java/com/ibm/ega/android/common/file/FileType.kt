package com.ibm.ega.android.common.file

/**
 * Defines supported [FileType]s.
 */
enum class FileType(val mimeType: String, val extension: String = "", private val magicBytes: ByteArray? = null) {
    JPEG("image/jpeg", "jpg", byteArrayOf()),
    PNG("image/png", "png", byteArrayOf()),
    GIF("image/gif", "gif", byteArrayOf()),
    WEBP("image/webp", "webp", byteArrayOf()),
    PDF("application/pdf", "pdf", byteArrayOf()),
    TXT("text/plain", "txt"),
    PKCS7MIME("application/pkcs7-mime", ""),
    UNKNOWN("application/octet-stream");

    companion object {
        /**
         * Searches for matching type with given [mimeType].
         */
        @Suppress("unused")
        fun findByMimeType(mimeType: String): FileType = values().find { it.mimeType == mimeType } ?: UNKNOWN

        /**
         * Finds matching type for given data.
         */
        /** The type whose [extension] is [extension] (ignoring case), or null when no type has it. */
        fun findByExtension(extension: String): FileType? =
            values().find { it.extension.isNotEmpty() && it.extension.equals(extension, ignoreCase = true) }

        fun findMatchingType(filter: (FileType) -> Boolean, bytes: ByteArray): FileType =
            values().find { filter(it) && it.magicBytes?.let { magicBytes -> checkBytes(magicBytes, bytes) } == true }
                ?: UNKNOWN

        private fun checkBytes(expected: ByteArray, actual: ByteArray): Boolean {
            return if (expected.size > actual.size) false
            else expected.foldIndexed(true) { index, foldedResult, byte ->
                foldedResult && (byte == 0.toByte() || actual[index] == byte)
            }
        }
    }
}
