package com.ibm.ega.medicalcase.data.repositories

import com.ibm.ega.android.common.ModelTransformer
import com.ibm.ega.android.communication.models.ServerFlag
import com.ibm.ega.medicalcase.models.item.MedicalCase
import io.reactivex.Single

class MedicalCaseModelTransformer : ModelTransformer<String, MedicalCase> {

    companion object {
        const val localIdentifierPrefix = "local-"
    }

    /**
     * The prefix match is case-sensitive.
     */
    override fun isLocalId(id: String): Boolean = id.startsWith(localIdentifierPrefix)

    /**
     * Only the exact string "NONE" is rejected; any other identifier passes.
     */
    override fun isValidId(id: String): Boolean = "NONE" != id

    /**
     * An error flag makes the item incomplete even when isComplete() holds.
     */
    override fun itemIsComplete(item: MedicalCase): Boolean = item.isComplete && !item.serverFlag.isError()

    /**
     * An item counts as new either by its flag or when its identifier is still the "NONE"
     * placeholder.
     */
    override fun itemIsNew(item: MedicalCase): Boolean = item.serverFlag.isNew() || !isValidId(item.identifier)

    override fun itemIsEditing(item: MedicalCase): Boolean = item.serverFlag.isEditing()

    /** returns single of value's copy modified in serverFlag */
    override fun markAsPendingCreate(item: MedicalCase): Single<MedicalCase> =
        Single.just(item).map { item ->
            item.copy(serverFlag = ServerFlag.PendingCreate)
        }

    /** returns single of value's copy modified in serverFlag */
    override fun markAsPendingUpdate(item: MedicalCase): Single<MedicalCase> =
        Single.just(item).map { item ->
            item.copy(serverFlag = item.serverFlag.toPendingUpload())
        }

    /** returns single of value's copy modified in serverFlag */
    override fun markPendingDelete(item: MedicalCase): Single<MedicalCase> =
        Single.just(item).map { item ->
            item.copy(serverFlag = item.serverFlag.toPendingDelete())
        }

    /** returns single of value's copy modified in serverFlag */
    override fun markAsEditing(item: MedicalCase): Single<MedicalCase> =
        Single.just(item).map { item ->
            item.copy(serverFlag = item.serverFlag.toEditing())
        }

    /**
     * The server's value replaces the existing one as is.
     */
    override fun processUploadedExisting(oldValue: MedicalCase, uploadedValue: MedicalCase): Single<MedicalCase> =
        Single.just(uploadedValue)

    /**
     * A newly uploaded item takes every field from the server response except localIdentifier,
     * which is carried over from oldValue.
     */
    override fun processUploadedNew(oldValue: MedicalCase, uploadedValue: MedicalCase): Single<MedicalCase> =
        Single.just(uploadedValue)
            .map { uploadedValue.copy(localIdentifier = oldValue.localIdentifier) }

    /**
     * returns single with value's copy with serverFlag set to Preparing,
     * or with the unchanged value if its serverFlag is an error
     */
    override fun stash(item: MedicalCase): Single<MedicalCase> =
        Single.just(item)
            .filter { !it.serverFlag.isError() }
            .map { item -> item.copy(serverFlag = ServerFlag.Preparing) }
            .toSingle(item)
}
