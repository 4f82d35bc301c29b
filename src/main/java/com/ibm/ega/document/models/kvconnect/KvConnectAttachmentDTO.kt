/*
 * Attachment metadata for transfer, where file name and type are Base64 values marked encrypted
 * while location and size stay plain.
 */
package com.ibm.ega.document.models.kvconnect

import com.ibm.ega.android.communication.encryption.Base64Value
import com.ibm.ega.encryption.annotations.Encrypted

data class KvConnectAttachmentDTO(
    @field:Encrypted
    val fileName: Base64Value?,
    @field:Encrypted
    val fileType: Base64Value?,
    val location: String?,
    val size: Long?
)
