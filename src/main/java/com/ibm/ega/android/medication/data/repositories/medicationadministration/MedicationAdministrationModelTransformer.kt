/*
 * Tells the generic repository how to classify medication administration ids and what to keep
 * after an upload. An item counts as new exactly when its identifier fails isValidId.
 */
package com.ibm.ega.android.medication.data.repositories.medicationadministration

import com.ibm.ega.android.common.ModelTransformer
import com.ibm.ega.android.medication.models.medication.item.MedicationAdministration
import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class MedicationAdministrationModelTransformer @Inject constructor() :
    ModelTransformer<String, MedicationAdministration> {

    override fun isLocalId(id: String) =
        id.startsWith("local-")

    /**
     * The comparison ignores case, so "none" is also invalid.
     */
    override fun isValidId(id: String) = id.equals("NONE", true).not()

    override fun itemIsNew(item: MedicationAdministration) =
        isValidId(item.identifier).not()

    override fun itemIsComplete(item: MedicationAdministration) = true

    override fun processUploadedExisting(
        oldValue: MedicationAdministration,
        uploadedValue: MedicationAdministration
    ) = Single.just(uploadedValue)

    /**
     * The server's data is used, but the item keeps the old item's localIdentifier.
     */
    override fun processUploadedNew(
        oldValue: MedicationAdministration,
        uploadedValue: MedicationAdministration
    ) = Single.just(uploadedValue).map { uploadedValue.copy(localIdentifier = oldValue.localIdentifier) }

    /**
     * Only the server flag changes to pending delete; nothing is removed here.
     */
    override fun markPendingDelete(item: MedicationAdministration) =
        Single.just(item).map { it.copy(serverFlag = it.serverFlag.toPendingDelete()) }
}
