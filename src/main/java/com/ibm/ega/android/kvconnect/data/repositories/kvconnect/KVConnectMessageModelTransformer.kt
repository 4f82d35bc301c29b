/*
 * Answers sync-state questions about a message and moves it between states, all through its server
 * flag. The checks read the flag and the identifier, while each mark method wraps the message in a
 * Single and emits a copy carrying a new flag.
 */
package com.ibm.ega.android.kvconnect.data.repositories.kvconnect

import com.ibm.ega.android.communication.data.StandardModelTransformer
import com.ibm.ega.android.communication.models.ServerFlag
import com.ibm.ega.android.kvconnect.models.item.KVConnect
import io.reactivex.Single

class KVConnectMessageModelTransformer :
    StandardModelTransformer<KVConnect.Message> {
    override fun itemIsComplete(item: KVConnect.Message): Boolean = !item.serverFlag.isError()

    /**
     * A message counts as new when it is flagged new or its identifier is "NONE", whatever its
     * flag.
     */
    override fun itemIsNew(item: KVConnect.Message): Boolean = item.serverFlag.isNew() || !isValidId(item.identifier)

    override fun itemIsEditing(item: KVConnect.Message): Boolean = item.serverFlag.isEditing()

    /**
     * The comparison is exact and case-sensitive, so "none" counts as valid.
     */
    override fun isValidId(id: String): Boolean = id != "NONE"

    /**
     * Create sets PendingCreate outright, ignoring the current flag; update, delete and editing
     * derive the next flag from the current one.
     */
    override fun markAsPendingCreate(item: KVConnect.Message): Single<KVConnect.Message> = Single.just(item)
        .map { it.copy(serverFlag = ServerFlag.PendingCreate) }

    override fun markAsPendingUpdate(item: KVConnect.Message): Single<KVConnect.Message> = Single.just(item)
        .map { it.copy(serverFlag = it.serverFlag.toPendingUpload()) }

    override fun markPendingDelete(item: KVConnect.Message): Single<KVConnect.Message> = Single.just(item)
        .map { it.copy(serverFlag = it.serverFlag.toPendingDelete()) }

    override fun markAsEditing(item: KVConnect.Message): Single<KVConnect.Message> = Single.just(item)
        .map { it.copy(serverFlag = it.serverFlag.toEditing()) }

    // Items in error or editing state are returned unchanged; all others are reset to Preparing.
    override fun stash(item: KVConnect.Message): Single<KVConnect.Message> =
        Single.just(item)
            .filter { !it.serverFlag.isError() && !it.serverFlag.isEditing() }
            .map { it.copy(serverFlag = ServerFlag.Preparing) }
            .toSingle(item)
}
