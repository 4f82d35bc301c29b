package com.ibm.ega.android.medication.data.repositories.composition

import com.ibm.ega.android.common.ModelTransformer
import com.ibm.ega.android.medication.models.medication.item.Composition

import io.reactivex.Single

import javax.inject.Inject
import javax.inject.Singleton

/**
 * Responsible for transforming item ids and flags from various EGA operations.
 */
@Singleton
class CompositionModelTransformer @Inject constructor() : ModelTransformer<String, Composition> {
    /**
     * id.startsWith("local-")
     */
    override fun isLocalId(id: String): Boolean = id.startsWith("local-")

    /**
     * Returns false if id == NONE (case-insensitive)
     */
    override fun isValidId(id: String): Boolean = !id.equals("NONE", true)

    /**
     * Checks if item was not persisted by the server, meaning it was locally created.
     */
    override fun itemIsNew(item: Composition): Boolean = !isValidId(item.identifier)

    /**
     * Marks local item as pendingDelete.
     * Should get synced later by server.
     */
    override fun markPendingDelete(item: Composition): Single<Composition> {
        // Only the server flag changes; the copy is made inside map, so the passed item keeps its
        // old flag.
        return Single.just(item)
            .map { it.copy(serverFlag = it.serverFlag.toPendingDelete()) }
    }

    /**
     * Processes response item from server for update operation.
     */
    override fun processUploadedExisting(oldValue: Composition, uploadedValue: Composition): Single<Composition> {
        // The server's response replaces the item wholesale; nothing from oldValue is kept, unlike
        // processUploadedNew.
        return Single.just(uploadedValue)
    }

    /**
     * Processes response item from server for create operation.
     */
    override fun processUploadedNew(oldValue: Composition, uploadedValue: Composition): Single<Composition> {
        // Keeps the server's response but restores localIdentifier from the item that was sent;
        // every other field comes from the server.
        return Single.just(uploadedValue)
            .map {
                uploadedValue.copy(
                    localIdentifier = oldValue.localIdentifier
                )
            }
    }

    /**
     * Returns true if item should get stored on server.
     */
    override fun itemIsComplete(item: Composition): Boolean {
        // No completeness rule applies here, so every composition is stored on the server.
        return true
    }
}
