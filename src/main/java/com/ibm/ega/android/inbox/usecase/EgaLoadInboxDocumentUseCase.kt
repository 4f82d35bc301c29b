/*
 * Declares the loading of an inbox message's document, delivered as a Single.
 */
package com.ibm.ega.android.inbox.usecase

import com.ibm.ega.android.inbox.models.item.InboxMessage
import io.reactivex.Single

interface EgaLoadInboxDocumentUseCase {
    fun downloadDocument(inboxMessage: InboxMessage): Single<InboxMessage>
}
