/*
 * Exposes condition records as a read-only repository: creating and uploading throw, while the
 * remaining storage and removal work is left to StandardRepository, which receives the cache, the
 * network source and a companion transformer. Removal first reads the feature config and, when the
 * medical-case feature is active, clears DISABILITY entries from all medical cases before the
 * inherited removal runs. The transformer decides which ids are local or valid and returns items
 * with changed server flags or identifiers.
 */
package com.ibm.ega.condition.data.repositories.condition

import com.ibm.ega.medicalcase.models.ObjectType
import com.ibm.ega.android.common.Cache
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.ModelTransformer
import com.ibm.ega.android.common.data.StandardRepository
import com.ibm.ega.android.communication.interactor.toggle.EgaFeatureToggleInteractor
import com.ibm.ega.android.communication.models.ServerFlag
import com.ibm.ega.android.communication.models.items.EgaFeature
import com.ibm.ega.android.communication.models.items.condition.ConditionResource
import com.ibm.ega.condition.models.exception.ConditionReadOnlyException
import com.ibm.ega.medicalcase.EgaMedicalCaseInteractor

import io.reactivex.Single

import javax.inject.Inject

/**
 * Condition repository managing [ConditionResource] items.
 */
class ConditionRepository @Inject constructor(
        network: ConditionNetworkDataSource,
        cache: Cache<String, ConditionResource>,
        private val medicalCaseInteractor: EgaMedicalCaseInteractor,
        private val toggleInteractor: EgaFeatureToggleInteractor
) : StandardRepository<String, ConditionResource, EgaError>(cache, network, conditionModelTransformer) {

    /**
     * Throws when called rather than returning an error Single, so callers see the exception
     * before any subscription.
     */
    override fun create(): Single<ConditionResource> {
        throw ConditionReadOnlyException
    }

    override fun upload(item: ConditionResource): Single<ConditionResource> {
        throw ConditionReadOnlyException
    }

    /**
     * The predicate is passed unchanged to the inherited removal on both branches; if the feature
     * config or the medical-case deletion fails, the error ends the chain and the inherited
     * removal never runs.
     */
    override fun <P : Any?> removeAll(predicate: P): Single<Boolean> {
        return toggleInteractor.getFeatureConfig()
                .map { it.isFeatureActive(EgaFeature.MEDICAL_CASE) }
                .flatMap {
                    // The medical-case deletion is given a null second argument.
                    if (it) {
                        medicalCaseInteractor.deleteEntryFromAllMedicalCases(ObjectType.DISABILITY, null)
                            .flatMap { super.removeAll(predicate) }
                    } else {
                        super.removeAll(predicate)
                    }
                }
    }

    companion object {
        /**
         * Ids such as "local-7" count as local; any id without this prefix does not.
         */
        private const val localIdentifierPrefix = "local-"

        private val conditionModelTransformer = object : ModelTransformer<String, ConditionResource> {
            override fun isLocalId(id: String): Boolean {
                return id.startsWith(localIdentifierPrefix)
            }

            // Only the exact string "NONE" counts as invalid; every other id, including an empty
            // one, passes.
            override fun isValidId(id: String): Boolean {
                return "NONE" != id
            }

            // Keeps the server's returned data but gives it the local identifier of the item that
            // was uploaded.
            override fun processUploadedNew(oldValue: ConditionResource, uploadedValue: ConditionResource): Single<ConditionResource> {
                return Single.just(uploadedValue).map { uploadedValue.copyWithNewlocalIdentifier(oldValue.localIdentifier) }
            }

            // The id is dereferenced with !!, so a null id throws when the flag is not new; an id
            // of "NONE" makes the item new whatever its flag.
            override fun itemIsNew(item: ConditionResource) = item.serverFlag.isNew() || !isValidId(item.id!!)

            override fun itemIsEditing(item: ConditionResource): Boolean {
                return item.serverFlag.isEditing()
            }

            override fun markAsPendingCreate(item: ConditionResource): Single<ConditionResource> {
                return Single.just(item).map { it.copyWithNewServerFlag(ServerFlag.PendingCreate) }
            }

            override fun markAsPendingUpdate(item: ConditionResource): Single<ConditionResource> {
                return Single.just(item).map { it.copyWithNewServerFlag(it.serverFlag.toPendingUpload()) }
            }

            override fun markPendingDelete(item: ConditionResource): Single<ConditionResource> {
                return Single.just(item).map { it.copyWithNewServerFlag(it.serverFlag.toPendingDelete()) }
            }

            override fun markAsEditing(item: ConditionResource): Single<ConditionResource> {
                return Single.just(item).map { it.copyWithNewServerFlag(it.serverFlag.toEditing()) }
            }

            override fun processUploadedExisting(oldValue: ConditionResource, uploadedValue: ConditionResource): Single<ConditionResource> {
                return Single.just(uploadedValue)
            }

            // An item whose flag is an error is emptied by the filter, and toSingle(item) then
            // returns it unchanged; any other item comes back flagged Preparing.
            override fun stash(item: ConditionResource): Single<ConditionResource> {
                return Single.just(item)
                        .filter { !it.serverFlag.isError() }
                        .map { it.copyWithNewServerFlag(ServerFlag.Preparing) }
                        .toSingle(item)
            }
        }
    }

}
