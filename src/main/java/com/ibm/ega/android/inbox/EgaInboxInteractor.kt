package com.ibm.ega.android.inbox

import com.ibm.ega.android.inbox.models.item.InboxMessage
import io.reactivex.Completable
import io.reactivex.Single

/**
 * Inbox operations as RxJava types; getDocument returns the message itself with its document
 * loaded, not the document alone.
 */
interface EgaInboxInteractor {

    /**
     * Returns a [Single] providing a list of [InboxMessage].
     * */
    fun getMessages(): Single<List<InboxMessage>>

    /**
     * Returns a [Single] providing the given [InboxMessage] with its document.
     * */
    fun getDocument(inboxMessage: InboxMessage): Single<InboxMessage>

    /**
     * Returns a [Completable] that completes when the message is deleted.
     * */
    fun deleteMessage(id: String): Completable

    /**
     * Returns a [Single] providing a [InboxMessage] for the given message id.
     * */
    fun getMessage(id: String): Single<InboxMessage>
}
