/*
 * Tracks a KV-Connect wrapper resource through a local sync lifecycle by reading and rewriting its
 * serverFlag, and classifies string ids as local or valid. Each mark method wraps the item in a
 * Single and maps it to a copy carrying the new flag. After upload, the server's item replaces the
 * old one, but a newly created upload keeps the old local identifier.
 */
package com.ibm.ega.document.data.repository.kvconnect

import com.ibm.ega.android.common.ModelTransformer
import com.ibm.ega.android.communication.models.ServerFlag
import com.ibm.ega.document.models.kvconnect.KvConnectWrapperResource

import io.reactivex.Single

internal object KvConnectWrapperModelTransformer : ModelTransformer<String, KvConnectWrapperResource> {

    /**
     * Ids starting with this prefix, such as "local-7", count as local ids.
     */
    private const val localIdentifierPrefix = "local-"

    override fun isLocalId(id: String): Boolean {
        return id.startsWith(localIdentifierPrefix)
    }

    override fun isValidId(id: String): Boolean {
        // The literal "NONE" marks an id without a server identity, so itemIsNew treats such an
        // item as new even when its flag is not new.
        return id != "NONE"
    }

    override fun itemIsComplete(item: KvConnectWrapperResource): Boolean {
        // An error flag makes an item incomplete, whatever isComplete says.
        return !item.serverFlag.isError() && item.isComplete
    }

    override fun itemIsNew(item: KvConnectWrapperResource): Boolean {
        return item.serverFlag.isNew() || !isValidId(item.identifier)
    }

    override fun itemIsEditing(item: KvConnectWrapperResource): Boolean {
        return item.serverFlag.isEditing()
    }

    override fun markAsPendingCreate(item: KvConnectWrapperResource): Single<KvConnectWrapperResource> {
        return Single.just(item).map {
            // Unlike the other mark methods, this sets PendingCreate outright instead of deriving
            // the new flag from the current one.
            it.copy(serverFlag = ServerFlag.PendingCreate)
        }
    }

    override fun markAsPendingUpdate(item: KvConnectWrapperResource): Single<KvConnectWrapperResource> {
        return Single.just(item).map {
            it.copy(serverFlag = it.serverFlag.toPendingUpload())
        }
    }

    override fun markAsEditing(item: KvConnectWrapperResource): Single<KvConnectWrapperResource> {
        return Single.just(item).map {
            it.copy(serverFlag = it.serverFlag.toEditing())
        }
    }

    override fun markPendingDelete(item: KvConnectWrapperResource): Single<KvConnectWrapperResource> {
        return Single.just(item).map {
            it.copy(serverFlag = it.serverFlag.toPendingDelete())
        }
    }

    override fun processUploadedExisting(
        oldValue: KvConnectWrapperResource,
        uploadedValue: KvConnectWrapperResource
    ): Single<KvConnectWrapperResource> {
        // The uploaded value is taken as it is, and oldValue is ignored.
        return Single.just(uploadedValue)
    }

    override fun processUploadedNew(
        oldValue: KvConnectWrapperResource,
        uploadedValue: KvConnectWrapperResource
    ): Single<KvConnectWrapperResource> {
        return Single.just(uploadedValue).map {
            // Copies the local identifier from the item before upload, replacing whatever the
            // uploaded value held there.
            uploadedValue.copy(localIdentifier = oldValue.localIdentifier)
        }
    }

    override fun stash(item: KvConnectWrapperResource): Single<KvConnectWrapperResource> {
        // For error or editing items the filter yields an empty Maybe, and toSingle(item) returns
        // them unchanged; every other item becomes Preparing.
        return Single.just(item).filter { !it.serverFlag.isError() && !it.serverFlag.isEditing() }.map {
            it.copy(serverFlag = ServerFlag.Preparing)
        }.toSingle(item)
    }
}
