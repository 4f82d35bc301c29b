/*
 * Stores procedures by layering a cache over a network source through StandardRepository, plus a
 * second cache that holds procedure lists per encounter id. Encounter lookups read that cache
 * first and only on a miss fetch from the network and save the result. New local procedures get an
 * identifier built from a counter and a shared prefix, which the companion's transformer uses to
 * tell local ids from server ids and to move server flags through editing, upload and delete.
 */
package com.ibm.ega.android.procedure.data.repositories.procedure

import arrow.core.Either
import com.ibm.ega.android.common.Cache
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.ModelTransformer
import com.ibm.ega.android.common.data.StandardRepository
import com.ibm.ega.android.common.model.Gender
import com.ibm.ega.android.communication.models.ServerFlag
import com.ibm.ega.android.procedure.models.item.CheckupExamination
import com.ibm.ega.android.procedure.models.item.CheckupStatus
import com.ibm.ega.android.procedure.models.item.Procedure
import com.ibm.ega.android.procedure.models.item.ProceduresByEncounter
import io.reactivex.Completable
import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Singleton
import org.threeten.bp.LocalDate

@Singleton
class ProcedureRepository @Inject constructor(
    private val network: ProcedureNetworkDataSource,
    cache: Cache<in String, Procedure>,
    encounterCache: Cache<in String, ProceduresByEncounter>
) : StandardRepository<String, Procedure, EgaError>(
    cache,
    network,
    procedureModelTransformer
) {

    /**
     * The constructor accepts a contravariant cache, and this cast exposes it with exact types so
     * get and save emit ProceduresByEncounter values.
     */
    private val encounterCache = encounterCache as Cache<String, ProceduresByEncounter>

    /**
     * On a miss the network list is wrapped with the encounter id and saved, and the value save
     * emits is the one unwrapped, so a failed save fails the whole Single.
     */
    fun getByEncounterId(encounterId: String): Single<List<Either<EgaError, Procedure>>> =
        encounterCache.get(encounterId)
            .switchIfEmpty(
                network.getByEncounterId(encounterId)
                    .map { ProceduresByEncounter(encounterId, it) }
                    .flatMap { proceduresByEncounter -> encounterCache.save(proceduresByEncounter) }
            )
            .map { it.procedures }

    fun status(
        examinations: List<CheckupExamination>,
        birthDate: LocalDate,
        gender: Gender
    ): Single<List<Either<EgaError, CheckupStatus>>> =
        network.status(examinations, birthDate, gender)

    /**
     * The encounter cache is cleared only after the base cache clear completes.
     */
    override fun clearCache(): Completable = super.clearCache().andThen(encounterCache.clear())


    /**
     * Single.just takes the value eagerly, so each create call uses a number even if never
     * subscribed: the first gives "local-0", the next "local-1".
     */
    private var identifierCount = 0
    override fun create(): Single<Procedure> =
        Single.just(identifierCount++)
            .map { Procedure.create(localIdentifierPrefix + it) }

    companion object {

        /**
         * isLocalId reads this at call time, so changing it also changes which existing ids count
         * as local.
         */
        internal var localIdentifierPrefix = "local-"

        private val procedureModelTransformer = object : ModelTransformer<String, Procedure> {

            override fun isLocalId(id: String): Boolean {
                return id.startsWith(localIdentifierPrefix)
            }

            override fun isValidId(id: String): Boolean {
                // An identifier of "NONE" makes itemIsNew true whatever the server flag says.
                return id != "NONE"
            }

            override fun itemIsComplete(item: Procedure): Boolean {
                return !item.serverFlag.isError()
            }

            override fun itemIsNew(item: Procedure): Boolean {
                return item.serverFlag.isNew() || !isValidId(item.identifier)
            }

            override fun itemIsEditing(item: Procedure): Boolean {
                return item.serverFlag.isEditing()
            }

            override fun markAsPendingCreate(item: Procedure): Single<Procedure> {
                return Single.just(item)
                    .map { it.copy(serverFlag = ServerFlag.PendingCreate) }
            }

            override fun markAsPendingUpdate(item: Procedure): Single<Procedure> {
                // The pending state is derived from the current flag rather than set to a fixed
                // value.
                return Single.just(item)
                    .map { it.copy(serverFlag = it.serverFlag.toPendingUpload()) }
            }

            override fun markAsEditing(item: Procedure): Single<Procedure> {
                return Single.just(item)
                    .map { it.copy(serverFlag = it.serverFlag.toEditing()) }
            }

            override fun markPendingDelete(item: Procedure): Single<Procedure> {
                return Single.just(item)
                    .map { it.copy(serverFlag = it.serverFlag.toPendingDelete()) }
            }

            override fun processUploadedExisting(oldValue: Procedure, uploadedValue: Procedure): Single<Procedure> {
                return Single.just(uploadedValue)
            }

            override fun processUploadedNew(oldValue: Procedure, uploadedValue: Procedure): Single<Procedure> {
                // Server data is kept, but the old local identifier is carried over.
                return Single.just(uploadedValue)
                    .map { uploadedValue.copy(localIdentifier = oldValue.localIdentifier) }
            }

            // Items in error or editing pass through unchanged through toSingle(item), while any
            // other item becomes Preparing.
            override fun stash(item: Procedure): Single<Procedure> {
                return Single.just(item)
                    .filter { !it.serverFlag.isError() && !it.serverFlag.isEditing() }
                    .map { it.copy(serverFlag = ServerFlag.Preparing) }
                    .toSingle(item)
            }
        }
    }
}
