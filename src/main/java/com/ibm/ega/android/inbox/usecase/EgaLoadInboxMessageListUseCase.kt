/*
 * Declares the loading of one client's inbox messages, emitted once as a list.
 */
package com.ibm.ega.android.inbox.usecase

import com.ibm.ega.android.inbox.models.item.InboxMessage
import io.reactivex.Single

interface EgaLoadInboxMessageListUseCase {
    fun loadMessages(clientId: String): Single<List<InboxMessage>>
}
