/*
 * Exposes inbox messages by passing each call to the injected InboxRepository and returning RxJava
 * Single or Completable results; only the message list adds logic of its own.
 */
package com.ibm.ega.android.inbox.interactor

import com.ibm.ega.android.common.types.getOrNull
import com.ibm.ega.android.inbox.EgaInboxInteractor
import com.ibm.ega.android.inbox.data.repository.inbox.InboxRepository
import com.ibm.ega.android.inbox.models.item.InboxMessage
import io.reactivex.Completable
import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class InboxInteractorImpl @Inject constructor(
    private val repository: InboxRepository
) : EgaInboxInteractor {

    override fun getDocument(inboxMessage: InboxMessage): Single<InboxMessage> =
        repository.loadDocument(inboxMessage)

    override fun getMessages(): Single<List<InboxMessage>> {
        return repository.list().flatMap {
            Single.just(
                it.mapNotNull {
                    // Entries for which getOrNull() gives null are dropped, so the list may be
                    // shorter than what the repository returned.
                    it.getOrNull()
                }
            )
        }.onErrorResumeNext { _ ->
            repository.refresh().map {
                it.mapNotNull { it.getOrNull() }
            }
        }
    }

    override fun getMessage(id: String): Single<InboxMessage> =
        repository.getMessage(id)

    override fun deleteMessage(id: String): Completable = repository.deleteMessage(id)
}
