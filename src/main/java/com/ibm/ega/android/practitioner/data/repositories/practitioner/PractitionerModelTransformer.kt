/*
 * Moves Practitioner items through sync states by copying them with a new serverFlag, and merges
 * the server's copy after an upload. Each result is wrapped in a Single so it can be chained in Rx
 * streams.
 */
package com.ibm.ega.android.practitioner.data.repositories.practitioner

import com.ibm.ega.android.communication.data.StandardModelTransformer
import com.ibm.ega.android.communication.models.items.Practitioner
import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class PractitionerModelTransformer @Inject constructor() :
    StandardModelTransformer<Practitioner> {

    override fun markAsEditing(item: Practitioner): Single<Practitioner> =
        Single.just(item).map { it.copy(serverFlag = it.serverFlag.toEditing()) }

    override fun markAsPendingUpdate(item: Practitioner): Single<Practitioner> =
        Single.just(item).map { it.copy(serverFlag = it.serverFlag.toPendingUpload()) }

    override fun markPendingDelete(item: Practitioner): Single<Practitioner> =
        Single.just(item).map { it.copy(serverFlag = it.serverFlag.toPendingDelete()) }

    override fun processUploadedExisting(
        oldValue: Practitioner,
        uploadedValue: Practitioner
    ): Single<Practitioner> {
        // The uploaded value is returned as it is, and oldValue is ignored.
        return Single.just(uploadedValue)
    }

    /**
     * The server's copy takes the old item's localIdentifier, so the result keeps the same local
     * key as the item before upload.
     */
    override fun processUploadedNew(
        oldValue: Practitioner,
        uploadedValue: Practitioner
    ): Single<Practitioner> =
        Single.just(uploadedValue).map { uploadedValue.copy(localIdentifier = oldValue.localIdentifier) }

    /**
     * The item is complete only when its name has non-null text, so a null name or a null text
     * both give false.
     */
    override fun itemIsComplete(item: Practitioner): Boolean =
        item.name?.text != null
}
