/*
 * Loads an inbox message's document by passing the message straight to the inbox interactor and
 * returning the interactor's Single unchanged.
 */
package com.ibm.ega.android.inbox.usecase

import com.ibm.ega.android.inbox.EgaInboxInteractor
import com.ibm.ega.android.inbox.models.item.InboxMessage
import io.reactivex.Single

class LoadInboxDocumentUseCase(private val interactor: EgaInboxInteractor) :
    EgaLoadInboxDocumentUseCase {
    override fun downloadDocument(inboxMessage: InboxMessage): Single<InboxMessage> =
        interactor.getDocument(inboxMessage)
}
