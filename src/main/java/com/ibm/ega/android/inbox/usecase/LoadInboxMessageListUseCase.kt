/*
 * Fetches all inbox messages from the interactor and keeps only those whose client id equals the
 * given one. When nothing matches, the result is an empty list.
 */
package com.ibm.ega.android.inbox.usecase

import com.ibm.ega.android.inbox.EgaInboxInteractor
import com.ibm.ega.android.inbox.models.item.InboxMessage
import io.reactivex.Single

class LoadInboxMessageListUseCase(private val interactor: EgaInboxInteractor) :
    EgaLoadInboxMessageListUseCase {
    override fun loadMessages(clientId: String): Single<List<InboxMessage>> =
        interactor.getMessages().map { inboxMessages ->
            inboxMessages.filter { inboxMessage -> inboxMessage.clientId == clientId }
        }
}
