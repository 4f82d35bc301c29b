/*
 * Declares the requests to open a stored document by id or a KV-Connect attachment.
 */
package com.ibm.health.ega.ui.document.open

import com.ibm.ega.document.models.kvconnect.KvConnectAttachment

interface DocumentControl {
    fun openDocument(id: String)
    fun openKvConnectAttachment(attachment: KvConnectAttachment)
}
