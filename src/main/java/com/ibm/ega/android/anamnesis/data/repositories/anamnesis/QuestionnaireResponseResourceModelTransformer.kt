/*
 * Applies the standard model transformer rules to questionnaire response resources. It judges from
 * the identifier and server flag whether an item is new, complete or being edited. Each state
 * change is wrapped in a Single that emits a copy with an updated server flag. Upload results
 * replace the local item, and new items keep their earlier local identifier.
 */
package com.ibm.ega.android.anamnesis.data.repositories.anamnesis

import com.ibm.ega.android.anamnesis.models.item.QuestionnaireResponseResource
import com.ibm.ega.android.communication.data.StandardModelTransformer
import com.ibm.ega.android.communication.models.ServerFlag
import io.reactivex.Single

object QuestionnaireResponseResourceModelTransformer : StandardModelTransformer<QuestionnaireResponseResource> {
    override fun isLocalId(id: String): Boolean = id != "NONE"

    override fun isValidId(id: String): Boolean = id!= "NONE"

    override fun itemIsComplete(item: QuestionnaireResponseResource): Boolean =
        item.isComplete && !item.serverFlag.isError()

    /**
     * An item whose identifier is "NONE" counts as new whatever its server flag says.
     */
    override fun itemIsNew(item: QuestionnaireResponseResource): Boolean =
        item.serverFlag.isNew() || !isValidId(item.identifier)

    override fun itemIsEditing(item: QuestionnaireResponseResource): Boolean =
        item.serverFlag.isEditing()

    override fun markAsPendingCreate(item: QuestionnaireResponseResource): Single<QuestionnaireResponseResource> =
        Single.just(item).map { it.copy(serverFlag = ServerFlag.PendingCreate) }

    override fun markAsPendingUpdate(item: QuestionnaireResponseResource): Single<QuestionnaireResponseResource> =
        Single.just(item).map { it.copy(serverFlag = it.serverFlag.toPendingUpload()) }

    override fun markPendingDelete(item: QuestionnaireResponseResource): Single<QuestionnaireResponseResource> =
        Single.just(item).map { it.copy(serverFlag = it.serverFlag.toPendingDelete()) }

    override fun markAsEditing(item: QuestionnaireResponseResource): Single<QuestionnaireResponseResource> =
        Single.just(item).map { it.copy(serverFlag = it.serverFlag.toEditing()) }

    override fun processUploadedExisting(
        oldValue: QuestionnaireResponseResource,
        uploadedValue: QuestionnaireResponseResource
    ): Single<QuestionnaireResponseResource> = Single.just(uploadedValue)

    /**
     * Keeps the server's copy but carries over the local identifier of the item that was uploaded.
     */
    override fun processUploadedNew(
        oldValue: QuestionnaireResponseResource,
        uploadedValue: QuestionnaireResponseResource
    ): Single<QuestionnaireResponseResource> =
        Single.just(uploadedValue).map { uploadedValue.copy(localIdentifier = oldValue.localIdentifier) }

    /**
     * Items flagged as error or editing come back unchanged, because filter then completes empty
     * and toSingle falls back to the original item. Every other item becomes Preparing.
     */
    override fun stash(item: QuestionnaireResponseResource): Single<QuestionnaireResponseResource> =
        Single.just(item)
            .filter { !it.serverFlag.isError() && !it.serverFlag.isEditing() }
            .map { it.copy(serverFlag = ServerFlag.Preparing) }
            .toSingle(item)
}
