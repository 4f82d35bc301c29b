/*
 * Keeps encounters in a local cache backed by a network source through StandardRepository, but
 * refuses to create or upload them. Bulk deletion first reads the feature configuration: with the
 * medical case feature active, the request goes to the medical case interactor with an object type
 * derived from the predicate; otherwise the base repository handles it. The companion transformer
 * tells the base repository which identifiers are valid or local and how server flags change when
 * items are stashed, marked or uploaded.
 */
package com.ibm.ega.encounter.data.repositories.encounter

import com.ibm.ega.android.common.Cache
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.ModelTransformer
import com.ibm.ega.android.common.data.StandardRepository
import com.ibm.ega.android.communication.interactor.toggle.EgaFeatureToggleInteractor
import com.ibm.ega.android.communication.models.DeleteFilter
import com.ibm.ega.android.communication.models.ServerFlag
import com.ibm.ega.android.communication.models.TypeFilter
import com.ibm.ega.android.communication.models.items.EgaFeature
import com.ibm.ega.encounter.exception.EncounterReadOnlyException
import com.ibm.ega.encounter.models.encounter.item.Encounter
import com.ibm.ega.medicalcase.EgaMedicalCaseInteractor
import com.ibm.ega.medicalcase.models.ObjectType
import io.reactivex.Single
import javax.inject.Inject

class EncounterRepository @Inject constructor(
    network: EncounterNetworkDataSource,
    cache: Cache<in String, Encounter>,
    internal val medicalCaseInteractor: EgaMedicalCaseInteractor,
    private val toggleInteractor: EgaFeatureToggleInteractor
) : StandardRepository<String, Encounter, EgaError>(
    cache,
    network,
    encounterModelTransformer
) {

    /**
     * Throws when called instead of returning a failing Single, so callers get the exception
     * before anything is subscribed.
     */
    override fun create(): Single<Encounter> {
        throw EncounterReadOnlyException
    }

    /**
     * Like create, this throws when called rather than emitting an error.
     */
    override fun upload(item: Encounter): Single<Encounter> {
        throw EncounterReadOnlyException
    }

    /**
     * The feature configuration is fetched again on every call, so toggling the feature changes
     * the deletion path for the next call without rebuilding the repository.
     */
    override fun <P> removeAll(predicate: P): Single<Boolean> =
        toggleInteractor.getFeatureConfig().map { it.isFeatureActive(EgaFeature.MEDICAL_CASE) }
            .flatMap { medicalCaseActive ->
                // with medical cases active, deletion goes through the medical case interactor
                if (medicalCaseActive) medicalCaseInteractor.removeAll(predicateToObjectType(predicate))
                else super.removeAll(predicate)
            }

    /**
     * Maps a delete predicate to a medical case object type.
     *
     * @param predicate the type filter to create the object type from
     */
    internal fun <P> predicateToObjectType(predicate: P): ObjectType {
        // A DeleteFilter with DENTAL_ENCOUNTER maps to DENTAL_ENCOUNTER and one with
        // HOSPITAL_ENCOUNTER to HOSPITAL_ENCOUNTER; any other type filter, and any predicate that
        // is not a DeleteFilter at all, falls back to AMBULANT_ENCOUNTER.
        return if (predicate is DeleteFilter) {
            when {
                predicate.typeFilter == TypeFilter.DENTAL_ENCOUNTER -> ObjectType.DENTAL_ENCOUNTER
                predicate.typeFilter == TypeFilter.HOSPITAL_ENCOUNTER -> ObjectType.HOSPITAL_ENCOUNTER
                else -> ObjectType.AMBULANT_ENCOUNTER
            }
        } else {
            ObjectType.AMBULANT_ENCOUNTER
        }
    }

    companion object {
        /**
         * Prefix that marks local identifiers.
         */
        const val localIdentifierPrefix = "local-"

        private val encounterModelTransformer: ModelTransformer<String, Encounter> =
            object : ModelTransformer<String, Encounter> {
                // Only the exact, case-sensitive string "NONE" is rejected; every other identifier
                // counts as valid.
                override fun isValidId(id: String): Boolean =
                    "NONE" != id

                override fun isLocalId(id: String): Boolean =
                    id.startsWith(
                        localIdentifierPrefix
                    )

                // Either condition is enough: an encounter whose identifier is "NONE" counts as
                // new even if its flag does not say so.
                override fun itemIsNew(item: Encounter): Boolean {
                    return item.serverFlag.isNew() || !isValidId(item.identifier)
                }

                override fun itemIsEditing(item: Encounter): Boolean = item.serverFlag.isEditing()

                // An encounter whose flag is in error is never complete, even when its own
                // isComplete is true.
                override fun itemIsComplete(item: Encounter): Boolean =
                    item.isComplete && !item.serverFlag.isError()

                override fun processUploadedNew(
                    oldValue: Encounter,
                    uploadedValue: Encounter
                ): Single<Encounter> {
                    // The server's version is kept as is, except that localIdentifier is carried
                    // over from the item as it was before the upload.
                    return Single.just(uploadedValue).map {
                        uploadedValue.copy(
                            localIdentifier = oldValue.localIdentifier
                        )
                    }
                }

                override fun processUploadedExisting(
                    oldValue: Encounter,
                    uploadedValue: Encounter
                ): Single<Encounter> {
                    // Uploads of existing items need no merging, so the server's version is
                    // returned unchanged.
                    return Single.just(uploadedValue)
                }

                override fun markAsPendingUpdate(item: Encounter): Single<Encounter> {
                    return Single.just(item).map { i ->
                        i.copy(
                            serverFlag = i.serverFlag.toPendingUpload()
                        )
                    }
                }

                override fun markAsEditing(item: Encounter): Single<Encounter> {
                    return Single.just(item).map { i ->
                        i.copy(
                            serverFlag = i.serverFlag.toEditing()
                        )
                    }
                }

                // Unlike the other mark methods, this ignores the current flag and always sets
                // PendingCreate.
                override fun markAsPendingCreate(item: Encounter): Single<Encounter> {
                    return Single.just(item).map { i ->
                        i.copy(
                            serverFlag = ServerFlag.PendingCreate
                        )
                    }
                }

                // Items flagged as error are filtered out, so toSingle returns them unchanged;
                // every other item comes back with its flag set to Preparing.
                override fun stash(item: Encounter): Single<Encounter> {
                    return Single.just(item).filter { !it.serverFlag.isError() }.map { i ->
                        i.copy(
                            serverFlag = ServerFlag.Preparing
                        )
                    }.toSingle(item)
                }

                override fun markPendingDelete(item: Encounter): Single<Encounter> {
                    return Single.just(item).map { i ->
                        i.copy(
                            serverFlag = i.serverFlag.toPendingDelete()
                        )
                    }
                }
            }
    }

}
