/*
 * Tells the generic repository how to classify and rewrite medication-plan items during sync, with
 * every result wrapped in a Single. Ids starting with "local-" count as local, and an item whose
 * identifier is "NONE" counts as new.
 */
package com.ibm.ega.android.medication.data.repositories.medicationplan

import com.ibm.ega.android.common.ModelTransformer
import com.ibm.ega.android.medication.models.medication.item.MedicationForMedicationPlan

import io.reactivex.Single

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class MedicationForMedicationPlanModelTransformer @Inject constructor() : ModelTransformer<String, MedicationForMedicationPlan> {

    override fun isLocalId(id: String) = id.startsWith("local-")

    /**
     * The comparison ignores case, so "none" and "None" are also invalid ids.
     */
    override fun isValidId(id: String) = !id.equals("NONE", true)

    override fun itemIsNew(item: MedicationForMedicationPlan): Boolean {
        return !isValidId(item.identifier)
    }

    override fun processUploadedNew(oldValue: MedicationForMedicationPlan, uploadedValue: MedicationForMedicationPlan): Single<MedicationForMedicationPlan> {
        return Single.just(uploadedValue)
                .map {
                // The server copy wins except for localIdentifier, which is carried over from the
                // item as it was before upload.
                uploadedValue
                        .copy(localIdentifier = oldValue.localIdentifier)
        }
    }

    override fun processUploadedExisting(oldValue: MedicationForMedicationPlan, uploadedValue: MedicationForMedicationPlan): Single<MedicationForMedicationPlan> {
        return Single.just(uploadedValue)
    }

    override fun markPendingDelete(item: MedicationForMedicationPlan): Single<MedicationForMedicationPlan> {

        return Single.just(item)
            .map { it.copy(serverFlag = it.serverFlag.toPendingDelete()) }

    }

    /**
     * No field is required here, so every item counts as complete.
     */
    override fun itemIsComplete(item: MedicationForMedicationPlan) = true

}
