/*
 * Manages medical cases through a network data source and a string-keyed cache, on top of the
 * standard repository's list and get behaviour. Each mutating call goes to the network first and
 * then patches or evicts cached copies, so later reads reflect the change. Local identifiers for
 * unsaved cases come from a counter private to each instance.
 */
package com.ibm.ega.medicalcase.data.repositories

import arrow.core.Either
import com.ibm.ega.android.common.Cache
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.data.StandardRepository
import com.ibm.ega.android.common.types.sequence
import com.ibm.ega.android.communication.models.items.Meta
import com.ibm.ega.medicalcase.converter.MedicalCaseEntryConverter
import com.ibm.ega.medicalcase.models.ObjectType
import com.ibm.ega.medicalcase.models.item.MedicalCase
import com.ibm.ega.medicalcase.models.item.MedicalCaseEntry
import io.reactivex.Single
import javax.inject.Inject

/**
 * Medical case data repository extension.
 */
class MedicalCaseRepository @Inject constructor(
    val networkDataSource: MedicalCaseNetworkDataSource,
    private val medicalCaseEntryConverter: MedicalCaseEntryConverter,
    transformer: MedicalCaseModelTransformer,
    private val cache: Cache<String, MedicalCase>
) : StandardRepository<String, MedicalCase, EgaError>(cache, networkDataSource, transformer) {

    /**
     * Shared by create and createEditCopy, so the first local identifier is "local-0", then
     * "local-1". Single.just takes its argument eagerly, so the counter advances when the method
     * is called, not on subscription.
     */
    private var identifierCount = 0

    override fun create(): Single<MedicalCase> =
        Single.just(identifierCount++).map { MedicalCase.create("local-$it") }


    /**
     * The copy gets a new local identifier, so editing it does not overwrite the cached original
     * stored under the old key.
     */
    override fun createEditCopy(item: MedicalCase): Single<MedicalCase> =
        Single.just(identifierCount++).map { item.copy(identifier = "local-$it") }

    fun listForId(
        id: String,
        objectType: ObjectType
    ): Single<List<MedicalCase>> =
        networkDataSource.listMedicalCasesForId(id, objectType)
            .map { it.sequence() }


    /**
     * The network result is passed through unchanged, Left or Right. The cache is patched only if
     * the case is already cached. If its entry list is null, it stays null and the entry is not
     * added.
     */
    fun addMedicalCaseEntry(
        medicalCaseId: String,
        metaObject: Meta,
        medicalCaseEntry: MedicalCaseEntry
    ): Single<Either<EgaError, Unit>> =
        networkDataSource.addMedicalCaseEntry(
            medicalCaseId, metaObject, medicalCaseEntryConverter.from(medicalCaseEntry)
        ).flatMap { result ->
            cache[medicalCaseId].flatMapSingleElement {
                cache.save(
                    it.copy(medicalCaseEntries = it.medicalCaseEntries?.toMutableList()?.apply {
                        this.add(medicalCaseEntry)
                    }?.toList())
                )
            }.ignoreElement().andThen(Single.just(result))
        }

    fun removeMedicalCaseEntryFromMedicalCase(
        medicalCase: MedicalCase,
        objectId: String,
        objectType: ObjectType
    ): Single<MedicalCase> {
        // The whole case is evicted rather than patched, so the next read fetches it again.
        return networkDataSource.removeEntryFromMedicalCase(medicalCase.identifier, objectId, objectType)
            .flatMap {
                cache.remove(medicalCase).toSingle()
            }
    }

    /**
     * A null objId skips cache cleanup. Otherwise every cached case is saved again, including
     * unchanged ones.
     */
    fun deleteEntryFromAllMedicalCases(objType: ObjectType, objId: String?): Single<Either<EgaError, Unit>> =
        networkDataSource.deleteAnEntryFromAllMedicalCases(objType, objId).flatMap { result ->
            objId?.let { notNullObjId ->
                cache.list().toObservable().flatMapIterable { it }.flatMapSingle { mc ->
                    cache.save(mc.removeEntryByObjectId(notNullObjId))
                }.ignoreElements().andThen(Single.just(result))
            } ?: Single.just(result)
        }

    private fun MedicalCase.removeEntryByObjectId(objectId: String): MedicalCase {
        // Returns the same instance when nothing matches, so no copy is made.
        if (!hasEntry(objectId)) {
            return this
        }
        val list = medicalCaseEntries?.toMutableList()
        list?.removeAll { it.objectId == objectId }
        return copy(medicalCaseEntries = list?.toList())
    }

    fun updateMedicalCaseEntry(
        meta: Meta,
        newEntry: MedicalCaseEntry
    ): Single<Either<EgaError, Unit>> {
        // Only the network is updated here; cached cases keep the old entry until they are
        // reloaded.
        return networkDataSource.updateMedicalCaseEntry(
            meta,
            newEntry.objectType,
            newEntry.objectId,
            medicalCaseEntryConverter.from(newEntry)
        )
    }
}
