/*
 * Serves inbox messages cache-first. Reads try the shared cache and fall back to the network
 * sources on a miss. Every network result is saved into the cache before it is emitted, so later
 * reads can be served from the cache.
 */
package com.ibm.ega.android.inbox.data.repository.inbox

import arrow.core.Either
import com.ibm.ega.android.common.Cache
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.rx.fold
import com.ibm.ega.android.common.types.sequence
import com.ibm.ega.android.inbox.models.item.InboxMessage
import io.reactivex.Completable
import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class InboxRepository @Inject constructor(cache: Cache<in String, InboxMessage>,
                                          private val messageNetworkSource: InboxNetworkDataSource,
                                          private val documentNetworkSource: InboxDocumentNetworkDataSource

) {

    private val cache: Cache<String, InboxMessage> = cache

    /**
     * Reads straight from the network, skipping the cache, but still overwrites the cache with the
     * fetched list.
     */
    fun export(): Single<List<Either<EgaError, InboxMessage>>> = loadListFromNetwork()

    private fun loadListFromNetwork() =
            messageNetworkSource.getMessageList()
                    .flatMap { cache.save(it.sequence()).map { _ -> it } }

    private fun loadListFromCache() = cache.list().map<List<Either<EgaError, InboxMessage>>> { it.map { Either.right(it) } }

    private fun loadDocumentFromNetwork(inboxMessage: InboxMessage): Single<InboxMessage> =
            documentNetworkSource.downloadDocument(inboxMessage).flatMap { cache.save(it!!) }

    fun loadDocument(inboxMessage: InboxMessage): Single<InboxMessage> =
            cache
                    .get(inboxMessage.id)
                    .toSingle()
                    .flatMap { (if (it.document.file != null) Single.just(it) else loadDocumentFromNetwork(inboxMessage)) }
                    .onErrorResumeNext { loadDocumentFromNetwork(inboxMessage) }

    fun list(): Single<List<Either<EgaError, InboxMessage>>> =

            loadListFromCache().switchIfEmpty(Single.defer(this::loadListFromNetwork))

    fun getMessage(id: String): Single<InboxMessage> = cache.get(id).toSingle().onErrorResumeNext {
        loadMessageFromNetwork(id)

    }

    private fun loadMessageFromNetwork(id: String): Single<InboxMessage> =
            messageNetworkSource.getMessage(id).fold().flatMap { cache.save(it) }

    fun refresh(): Single<List<Either<EgaError, InboxMessage>>> =
            cache.clear().andThen(Single.defer {
                list()
            })

    fun deleteMessage(id: String): Completable =
            messageNetworkSource.deleteMessage(id).andThen(cache.get(id).flatMap { cache.remove(it) }).ignoreElement()
}
