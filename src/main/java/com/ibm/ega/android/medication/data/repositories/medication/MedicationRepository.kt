/*
 * Keeps medication items in a cache backed by a network source, reusing the generic repository and
 * plugging in the transformer below, which decides when an item counts as local, new, complete or
 * being edited and sets its server flag. New items and edit copies get local identifiers from a
 * counter until they are uploaded. When the medical case feature is on, delete and removeAll first
 * remove the matching medication dispense entries from all medical cases. They touch this
 * repository's data only after that step succeeds.
 */
package com.ibm.ega.android.medication.data.repositories.medication

import com.ibm.ega.android.common.Cache
import com.ibm.ega.android.common.DataSource
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.Erasable
import com.ibm.ega.android.common.ModelTransformer
import com.ibm.ega.android.common.data.StandardRepository
import com.ibm.ega.android.communication.interactor.toggle.EgaFeatureToggleInteractor
import com.ibm.ega.android.communication.models.DeleteFilter
import com.ibm.ega.android.communication.models.ServerFlag
import com.ibm.ega.android.communication.models.items.EgaFeature
import com.ibm.ega.android.medication.models.medication.item.MedicationItem
import com.ibm.ega.medicalcase.EgaMedicalCaseInteractor
import com.ibm.ega.medicalcase.models.ObjectType
import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class MedicationRepository @Inject constructor(
    network: DataSource<in String, MedicationItem, EgaError>,
    cache: Cache<in String, MedicationItem>,
    private val medicalCaseInteractor: EgaMedicalCaseInteractor,
    private val toggleInteractor: EgaFeatureToggleInteractor
) : StandardRepository<String, MedicationItem, EgaError>(cache, network, medicationModelTransformer),
    Erasable<EgaError> {

    /**
     * Shared by create and createEditCopy and never reset, so this singleton hands out local-0,
     * local-1 and so on for its whole lifetime.
     */
    private var identifierCount = 0

    /**
     * Shadows the constructor parameter with the projection removed. The cast is unchecked and is
     * not verified at runtime.
     */
    @Suppress("UNCHECKED_CAST")
    private val network = network as DataSource<String, MedicationItem, EgaError>

    /**
     * identifierCount++ runs when create is called, not on subscription, so the counter advances
     * even if the Single is never subscribed; the first call yields localId "local-0".
     */
    override fun create(): Single<MedicationItem> =
        Single.just(identifierCount++).map { MedicationItem.create(localId = "$localIdentifierPrefix$it") }

    /**
     * Draws from the same counter as create. Every other field is copied unchanged, including the
     * server flag.
     */
    override fun createEditCopy(item: MedicationItem): Single<MedicationItem> =
        Single.just(identifierCount++).map { item.copy(localIdentifier = "$localIdentifierPrefix$it") }

    /**
     * Throws ClassCastException if predicate is not a DeleteFilter. The cache is cleared only when
     * the network reports a removal, and the result is true only after that clear completes.
     */
    private fun <P> removeAllByPredicate(predicate: P): Single<Boolean> {
        return network.removeAll(predicate as DeleteFilter)
            .flatMap { removed ->
                if (removed) clearCache().toSingleDefault(true) else Single.just(false)
            }
    }

    /**
     * Passes null rather than an item identifier. The result of the medical case deletion is
     * ignored; only its success lets the network removal run, and an error stops the chain before
     * any data is removed.
     */
    override fun <P> removeAll(predicate: P): Single<Boolean> {
        return toggleInteractor.getFeatureConfig()
            .map { it.isFeatureActive(EgaFeature.MEDICAL_CASE) }
            .flatMap {
                if (it)
                    medicalCaseInteractor.deleteEntryFromAllMedicalCases(
                        ObjectType.MEDICATION_DISPENSE,
                        null
                    )
                        .flatMap {
                            removeAllByPredicate(predicate)
                        }
                else
                    removeAllByPredicate(predicate)
            }
    }

    /**
     * Same gating as removeAll, but scoped to item.identifier. Both branches finish with the
     * generic repository's delete.
     */
    override fun delete(item: MedicationItem): Single<MedicationItem> {
        return toggleInteractor.getFeatureConfig()
            .map { it.isFeatureActive(EgaFeature.MEDICAL_CASE) }
            .flatMap {
                if (it)
                    medicalCaseInteractor.deleteEntryFromAllMedicalCases(
                        ObjectType.MEDICATION_DISPENSE,
                        item.identifier
                    )
                        .flatMap {
                            super.delete(item)
                        }
                else
                    super.delete(item)
            }
    }

    companion object {
        /**
         * Mutable, and isLocalId reads it on each call, so changing it makes identifiers issued
         * under the old prefix stop counting as local.
         */
        var localIdentifierPrefix = "local-"

        internal val medicationModelTransformer = object : ModelTransformer<String, MedicationItem> {

            override fun isLocalId(id: String): Boolean =
                id.startsWith(localIdentifierPrefix)

            // Identifiers equal to "NONE" count as invalid, which makes itemIsNew treat such an
            // item as new whatever its flag says.
            override fun isValidId(id: String): Boolean =
                id != "NONE"

            override fun itemIsComplete(item: MedicationItem): Boolean =
                item.isComplete && !item.serverFlag.isError()

            override fun itemIsNew(item: MedicationItem): Boolean =
                item.serverFlag.isNew() || !isValidId(item.identifier)

            override fun itemIsEditing(item: MedicationItem): Boolean =
                item.serverFlag.isEditing()

            // Unlike the other mark methods, this one ignores the current flag and always sets
            // PendingCreate.
            override fun markAsPendingCreate(item: MedicationItem): Single<MedicationItem> {
                return Single.just(item)
                    .map { it.copy(serverFlag = ServerFlag.PendingCreate) }
            }

            override fun markAsPendingUpdate(item: MedicationItem): Single<MedicationItem> {
                return Single.just(item).map {
                    it.copy(serverFlag = it.serverFlag.toPendingUpload())
                }
            }

            override fun markAsEditing(item: MedicationItem): Single<MedicationItem> {
                return Single.just(item).map {
                    it.copy(serverFlag = it.serverFlag.toEditing())
                }
            }

            override fun markPendingDelete(item: MedicationItem): Single<MedicationItem> {
                return Single.just(item)
                    .map { it.copy(serverFlag = it.serverFlag.toPendingDelete()) }
            }

            override fun processUploadedExisting(
                oldValue: MedicationItem,
                uploadedValue: MedicationItem
            ): Single<MedicationItem> {
                // The server's version replaces the old one wholesale; nothing from oldValue is
                // kept.
                return Single.just(uploadedValue)
            }

            override fun processUploadedNew(
                oldValue: MedicationItem,
                uploadedValue: MedicationItem
            ): Single<MedicationItem> {

                return Single.just(uploadedValue)
                    // keep the local identifier of the item that was created offline
                    .map {
                        it.copy(localIdentifier = oldValue.localIdentifier)
                    }
            }

            override fun stash(item: MedicationItem): Single<MedicationItem> {
                // items in error state are returned unchanged
                return Single.just(item)
                    .filter { !it.serverFlag.isError() }
                    .map {
                        // Every other item becomes Preparing, whatever its previous flag was.
                        it.copy(serverFlag = ServerFlag.Preparing)
                    }.toSingle(item)
            }
        }
    }
}
