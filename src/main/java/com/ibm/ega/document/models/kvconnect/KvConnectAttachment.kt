package com.ibm.ega.document.models.kvconnect

import com.ibm.ega.android.common.file.FileType
import java.io.File

/**
 * Internal representation of a file to be sent/received as KvConnect attachment.
 *
 * @property fileName name of the attachment
 * @property fileType type of the attachment
 * @property location string providing a likely-to-be unique location of the attachment (due to wrapper id)
 * @property file local file of the attachment, if any
 * @property size of the file/attachment, defaults to the length of [file]
 */
data class KvConnectAttachment(val fileName: String = "",
                               val fileType: FileType = FileType.UNKNOWN,
                               val location: String? = null,
                               val file: File? = null,
                               val size: Long = (file?.length() ?: 0)) {

    /**
     * Path pieces joined with a wrapper id and index give the location tail, e.g.
     * "/kvconnect/documents/w1/content?index=2".
     */
    companion object {
        const val SYSTEM_API_PATH = "api"
        const val SYSTEM_BASE_KV_WRAPPER_LOCATION = "/kvconnect/documents/"
        const val SYSTEM_CONTENT_KV_WRAPPER_LOCATION = "/content?index="
    }

    /**
     * checks whether the part of [location] after "api" points to the content with the given index
     * of the given wrapper
     * @return true if the location matches, false otherwise or if there is no location
     */
    fun isAttachment(wrapperId: String, index: Int): Boolean {
        // Cuts at the first "api"; if absent, the whole location is compared. A location ending
        // "api/kvconnect/documents/w1/content?index=2" matches wrapper "w1", index 2.
        return location?.substringAfter("api")
            ?.equals("${SYSTEM_BASE_KV_WRAPPER_LOCATION}${wrapperId}${SYSTEM_CONTENT_KV_WRAPPER_LOCATION}${index}") == true
    }
}
