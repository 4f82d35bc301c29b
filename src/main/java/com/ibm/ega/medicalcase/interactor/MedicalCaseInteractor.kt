/*
 * Exposes medical-case operations to callers by forwarding them to MedicalCaseRepository, while
 * generic CRUD comes from StandardInteractor, keyed by each case's localIdentifier. Most methods
 * are one-line delegations. Updating an entry is the one method here that combines repository
 * calls: it finds the cases that reference the entry, updates the entry once and then evicts each
 * of those cases from the cache.
 */
package com.ibm.ega.medicalcase.interactor

import arrow.core.Either
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.data.StandardInteractor
import com.ibm.ega.android.communication.models.items.Meta
import com.ibm.ega.medicalcase.EgaMedicalCaseInteractor
import com.ibm.ega.medicalcase.data.repositories.MedicalCaseRepository
import com.ibm.ega.medicalcase.models.ObjectType
import com.ibm.ega.medicalcase.models.item.MedicalCase
import com.ibm.ega.medicalcase.models.item.MedicalCaseEntry
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class MedicalCaseInteractor @Inject constructor(private val repository: MedicalCaseRepository) :
    StandardInteractor<String, MedicalCase, EgaError>(
        repository,
        MedicalCase::localIdentifier
    ), EgaMedicalCaseInteractor {
    override fun listForId(id: String, objType: ObjectType): Single<List<MedicalCase>> =
        repository.listForId(id, objType)

    override fun addMedicalCaseEntry(
        medicalCaseId: String,
        metaObject: Meta,
        medicalCaseEntry: MedicalCaseEntry
    ): Single<Either<EgaError, Unit>> =
        repository.addMedicalCaseEntry(medicalCaseId, metaObject, medicalCaseEntry)

    override fun deleteEntryFromAllMedicalCases(
        objType: ObjectType,
        objId: String?
    ): Single<Either<EgaError, Unit>> =
        repository.deleteEntryFromAllMedicalCases(objType, objId)

    override fun removeEntryFromMedicalCase(
        medicalCase: MedicalCase,
        objectId: String,
        objectType: ObjectType
    ): Single<MedicalCase> =
        repository.removeMedicalCaseEntryFromMedicalCase(medicalCase, objectId, objectType)

    /**
     * Completes without doing anything when the entry lacks an objectId or an objectType, or when
     * metaObject is null.
     */
    override fun updateMedicalCaseEntry(
        metaObject: Meta?,
        newEntry: MedicalCaseEntry
    ): Completable = newEntry.objectId?.let {
        newEntry.objectType?.let { objType ->
            metaObject?.let { meta ->
                listForId(it, objType).flatMapCompletable { listOfMedicalCases ->
                    if (listOfMedicalCases.isEmpty()) {
                        Completable.complete()
                    } else {
                        // One update for the entry, then one cache-only removal per referencing
                        // case; with two cases that means one update and two removals.
                        // ignoreElements drops the removed cases, so the Completable completes
                        // once all removals succeed or fails on the first error.
                        repository.updateMedicalCaseEntry(meta, newEntry)
                            .flatMapObservable {
                                Observable.just(listOfMedicalCases)
                                    .flatMapIterable { it }
                                    .flatMapSingle { storedMedicalCase ->
                                        repository.removeFromCacheOnly(storedMedicalCase)
                                    }
                            }.ignoreElements()
                    }
                }
            }
        }
    } ?: Completable.complete()

}
