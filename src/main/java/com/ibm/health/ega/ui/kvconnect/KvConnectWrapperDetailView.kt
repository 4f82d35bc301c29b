/*
 * View contract for a KV-Connect detail screen: open one attachment, resolve string resources and
 * show a list of attachments.
 */
package com.ibm.health.ega.ui.kvconnect

import androidx.annotation.StringRes
import com.ibm.ega.document.models.kvconnect.KvConnectAttachment
import com.ibm.health.ega.ui.common.detailview.DetailView
import com.ibm.health.ui.EgaAttachment

interface KvConnectWrapperDetailView : DetailView {

    fun openDocument(it: KvConnectAttachment)
    fun getString(@StringRes resource: Int): String
    fun setAttachments(attachments: List<EgaAttachment.Attachment>)
}
