/*
 * Fetches, decrypts and deletes inbox messages over HTTP through the network connector. Each GET
 * yields the response paired with a key pair. Gson parses the response body into DTOs, the
 * transformer decrypts each DTO with that key pair, and the result is mapped to an InboxMessage.
 * Decryption outcomes stay per message as Either values, so they do not fail the whole Single.
 */
package com.ibm.ega.android.inbox.data.repository.inbox

import arrow.core.Either
import com.google.gson.Gson
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.communication.encryption.EgaKeyPair
import com.ibm.ega.android.communication.http.EgaNetworkConnector
import com.ibm.ega.android.communication.http.StandardNetworkDataSource
import com.ibm.ega.android.communication.http.toReader
import com.ibm.ega.android.inbox.models.dto.InboxMessageDTO
import com.ibm.ega.android.inbox.models.item.InboxMessage
import com.ibm.ega.android.inbox.transformer.InboxDatasourceTransformer
import io.reactivex.Completable
import io.reactivex.Single
import okhttp3.Response

class InboxNetworkDataSource(
        private val baseUrl: String,
        private val gson: Gson,
        private val transformer: InboxDatasourceTransformer,
        private val networkConnector: EgaNetworkConnector
) {
    /**
     * Appended to baseUrl with no separator, so baseUrl must end with a slash: a base of x/ gives
     * x/inbox/documents.
     */
    private val LIST_PATH = "inbox/documents"
    private val contentHeader = StandardNetworkDataSource.ContentHeader()

    /**
     * Each DTO is decrypted on its own, so one undecryptable message becomes a Left at its
     * position while the rest still become Right items.
     */
    fun getMessageList(): Single<List<Either<EgaError, InboxMessage>>> =
            networkConnector
                    .doGet(baseUrl + LIST_PATH, null)
                    .flatMap { pairs: Pair<Response, EgaKeyPair> ->
                        Single.just(pairs.first)
                                .map {
                                    // The cast is unchecked because Gson builds the list from the
                                    // transformer's runtime Type, so a mismatch shows up only when
                                    // elements are used.
                                    @Suppress("UNCHECKED_CAST")
                                    val list = gson.fromJson(it.toReader(), transformer.dtoListType()) as List<InboxMessageDTO>
                                    list
                                }
                                .map { list ->
                                    list.map {
                                        // Decrypts with the key pair returned alongside this same
                                        // response, not a stored one.
                                        transformer.decrypt(it, pairs.second).map { item -> transformer.toItem(item) }
                                    }
                                }
                    }

    fun getMessage(id: String): Single<Either<EgaError, InboxMessage>> =
            networkConnector
                    .doGet(baseUrl + LIST_PATH + "/" + id, contentHeader.getHeader)
                    .flatMap { pairs: Pair<Response, EgaKeyPair> ->
                        Single.just(pairs.first)
                                .map {
                                    @Suppress("UNCHECKED_CAST")
                                    val dto = gson.fromJson(it.toReader(), transformer.dtoType()) as InboxMessageDTO
                                    dto
                                }
                                .map {
                                    transformer.decrypt(it, pairs.second).map { item -> transformer.toItem(item) }
                                }
                    }

    /**
     * The mapped value is dropped by ignoreElement; only an error raised by the request or by
     * toResponseOrError reaches the Completable.
     */
    fun deleteMessage(id: String): Completable =
            networkConnector
                    .doDelete(baseUrl + LIST_PATH + "/" + id, null, contentHeader.deleteHeader)
                    .map(networkConnector::toResponseOrError)
                    .ignoreElement()
}
