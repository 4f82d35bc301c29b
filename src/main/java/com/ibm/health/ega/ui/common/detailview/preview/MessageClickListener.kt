/*
 * Reports a clicked message, with a callback that receives a message back.
 */
package com.ibm.health.ega.ui.common.detailview.preview

import com.ibm.health.ega.ui.practitioner.detail.inbox.model.Message

interface MessageClickListener {

    fun onMessageClicked(message: Message, onMessageReadyCallback: (Message) -> Unit)

}
