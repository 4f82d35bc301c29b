/*
 * Rewrites an organization's server flag for each repository lifecycle step and merges uploaded
 * copies with local ones. Every result is returned as a Single.
 */
package com.ibm.ega.android.organization.data.repositories

import com.ibm.ega.android.communication.data.StandardModelTransformer
import com.ibm.ega.android.communication.models.ServerFlag
import com.ibm.ega.android.communication.models.items.Organization
import io.reactivex.Single
import javax.inject.Inject

class OrganizationModelTransformer @Inject constructor() : StandardModelTransformer<Organization> {
    override fun markAsPendingCreate(item: Organization) =
        Single.just(item).map {
            // Unlike the other mark methods, this one sets PendingCreate outright, whatever the
            // current flag is.
            it.copy(serverFlag = ServerFlag.PendingCreate)
        }

    override fun markAsPendingUpdate(item: Organization) = Single.just(item).map {
        it.copy(serverFlag = it.serverFlag.toPendingUpload())
    }

    override fun markAsEditing(item: Organization) = Single.just(item).map {
        it.copy(serverFlag = it.serverFlag.toEditing())
    }

    override fun markPendingDelete(item: Organization) = Single.just(item).map {
        it.copy(serverFlag = it.serverFlag.toPendingDelete())
    }

    override fun processUploadedExisting(
        oldValue: Organization,
        uploadedValue: Organization
    ) = Single.just(uploadedValue)

    override fun processUploadedNew(
        oldValue: Organization,
        uploadedValue: Organization
    ) = Single.just(uploadedValue).map {
        // Keeps the server's copy but carries over the old item's local identifier.
        it.copy(localIdentifier = oldValue.localIdentifier)
    }

    /**
     * An item flagged as error or editing is filtered out, and toSingle(item) then returns it
     * unchanged. Any other item is copied with the flag Preparing.
     */
    override fun stash(item: Organization) = Single.just(item)
        .filter { !it.serverFlag.isError() && !it.serverFlag.isEditing() }
        .map { it.copy(serverFlag = ServerFlag.Preparing) }
        .toSingle(item)
}
