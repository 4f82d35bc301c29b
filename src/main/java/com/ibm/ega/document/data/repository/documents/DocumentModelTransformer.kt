/*
 * Keeps the sync state of Document items for a local-first repository. Each mark method wraps the
 * item in a Single and emits a copy with a new ServerFlag. The processUploaded methods take the
 * server's returned value but carry local-only fields over from the previous copy. stash sets
 * items to Preparing unless they are in error or being edited.
 */
package com.ibm.ega.document.data.repository.documents

import com.ibm.ega.android.common.ModelTransformer
import com.ibm.ega.android.communication.models.ServerFlag
import com.ibm.ega.document.models.document.Document
import io.reactivex.Single

object DocumentModelTransformer : ModelTransformer<String, Document> {
    override fun isLocalId(id: String) = id.startsWith("local-")

    /**
     * The identifier "NONE" counts as invalid, so itemIsNew treats such an item as new whatever
     * its flag says.
     */
    override fun isValidId(id: String): Boolean = (id != "NONE")

    override fun itemIsComplete(item: Document): Boolean = (item.isComplete && !item.serverFlag.isError())

    override fun itemIsNew(item: Document): Boolean = (item.serverFlag.isNew() || !isValidId(item.identifier))

    override fun itemIsEditing(item: Document): Boolean = item.serverFlag.isEditing()

    override fun markAsPendingCreate(item: Document): Single<Document> = Single.just(item)
        .map {
            it.copy(serverFlag = ServerFlag.PendingCreate)
        }

    override fun markAsPendingUpdate(item: Document): Single<Document> = Single.just(item)
        .map {
            it.copy(serverFlag = it.serverFlag.toPendingUpload())
        }

    override fun markPendingDelete(item: Document): Single<Document> = Single.just(item)
        .map {
            it.copy(serverFlag = it.serverFlag.toPendingDelete())
        }

    override fun markAsEditing(item: Document): Single<Document> = Single.just(item)
        .map {
            it.copy(serverFlag = it.serverFlag.toEditing())
        }

    override fun processUploadedExisting(oldValue: Document, uploadedValue: Document): Single<Document> =
        Single.just(uploadedValue)
            .map {
                // Every field comes from the server response except file, which is kept from the
                // local copy.
                it.copy(
                    file = oldValue.file
                )
            }

    override fun processUploadedNew(oldValue: Document, uploadedValue: Document): Single<Document> =
        Single.just(uploadedValue)
            .map {
                // A newly created item also keeps its earlier localIdentifier, as well as its
                // file.
                uploadedValue.copy(
                    localIdentifier = oldValue.localIdentifier
                )
            }
            .map {
                it.copy(
                    file = oldValue.file
                )
            }

    /**
     * The filter empties the Maybe for error or editing items, and toSingle(item) then emits the
     * original item with its flag unchanged.
     */
    override fun stash(item: Document): Single<Document> = Single.just(item)
        .filter { !it.serverFlag.isError() && !it.serverFlag.isEditing() }
        .map {
            it.copy(serverFlag = ServerFlag.Preparing)
        }
        .toSingle(item)
}
