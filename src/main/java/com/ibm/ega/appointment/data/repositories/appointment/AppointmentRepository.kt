/*
 * Manages appointments on top of StandardRepository, with a second cache for lookups by procedure
 * and a model transformer that tracks sync state through each item's serverFlag. When the
 * MEDICAL_CASE feature is active, delete first detaches the appointment from all medical cases and
 * only then runs the base delete. Procedure lookups read the procedure cache first and fill it
 * from the network on a miss. clearCache empties both caches. New items and edit copies get
 * "local-" identifiers that the transformer recognises as local.
 */
package com.ibm.ega.appointment.data.repositories.appointment

import com.ibm.ega.medicalcase.models.ObjectType
import arrow.core.Either
import com.ibm.ega.android.common.Cache
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.ErrorType
import com.ibm.ega.android.common.ModelTransformer
import com.ibm.ega.android.common.data.StandardRepository
import com.ibm.ega.android.common.rx.fold
import com.ibm.ega.android.communication.interactor.toggle.EgaFeatureToggleInteractor
import com.ibm.ega.android.communication.models.ServerFlag
import com.ibm.ega.android.communication.models.items.EgaFeature
import com.ibm.ega.appointment.models.item.Appointment
import com.ibm.ega.appointment.models.item.AppointmentByProcedure
import com.ibm.ega.medicalcase.EgaMedicalCaseInteractor
import io.reactivex.Completable
import io.reactivex.Single
import javax.inject.Inject

/**
 * Appointment repository
 *
 * @property network AppointmentNetworkDataSource
 * @property medicalCaseInteractor EgaMedicalCaseInteractor
 * @property toggleInteractor EgaFeatureToggleInteractor
 */
class AppointmentRepository @Inject constructor(
    private val network: AppointmentNetworkDataSource,
    cache: Cache<String, Appointment>,
    procedureCache: Cache<String, AppointmentByProcedure>,
    internal val medicalCaseInteractor: EgaMedicalCaseInteractor,
    private val toggleInteractor: EgaFeatureToggleInteractor
) : StandardRepository<String, Appointment, EgaError>(cache, network, appointmentModelTransformer) {

    /**
     * Counter behind local identifiers, starting at 0 for each repository instance; Single.just
     * evaluates identifierCount++ when create or createEditCopy is called, not on subscription, so
     * each call uses a number even if the result is never subscribed (first call gives "local-0",
     * the next "local-1").
     */
    private var identifierCount = 0

    private val procedureCache: Cache<String, AppointmentByProcedure> = procedureCache

    override fun delete(item: Appointment): Single<Appointment> = toggleInteractor
        .getFeatureConfig()
        .map { it.isFeatureActive(EgaFeature.MEDICAL_CASE) }
        .flatMap { isMedicalCaseActive ->
            // with medical cases enabled, the appointment is detached from its medical case first
            val detach = if (isMedicalCaseActive) medicalCaseInteractor.deleteEntryFromAllMedicalCases(ObjectType.APPOINTMENT, item.identifier).ignoreElement() else Completable.complete()
            // andThen subscribes to the base delete only after detach completes, so a failed
            // detach from medical cases ends the chain with that error and the item is not
            // deleted.
            detach.andThen(super.delete(item))
        }

    /**
     * returns an appointment by a given procedureID, it first look up the cache, if there is no local appointment, it uses a service call.
     *
     * @param procedureId String
     * @return Single<Either<EgaError, Appointment>>
     */
    fun getByProcedureId(procedureId: String): Single<Either<EgaError, Appointment>> =
        procedureCache.get(procedureId)
            .switchIfEmpty(network.getByProcedureId(procedureId)
                .fold()
                .map { result -> AppointmentByProcedure(procedureId, result) }
                .flatMap { procedureCache.save(it) }
            )
            .map { it.appointment }
            .map<Either<EgaError, Appointment>> { Either.Right(it) }
            .onErrorResumeNext { Single.just(Either.Left(ErrorType.exception(it))) }

    override fun create(): Single<Appointment> =
        Single.just(identifierCount++)
            .map { Appointment.create("$localIdentifierPrefix$it") }

    /**
     * Only localIdentifier changes, so the copy keeps the item's identifier, serverFlag and other
     * fields.
     */
    override fun createEditCopy(item: Appointment): Single<Appointment> =
        Single.just(identifierCount++)
            .map { item.copy(localIdentifier = "$localIdentifierPrefix$it") }

    override fun clearCache(): Completable {
        // The procedure cache is cleared only after the base cache clear completes; if that fails,
        // procedure entries remain.
        return super.clearCache().andThen(procedureCache.clear())
    }

    companion object {
        private const val localIdentifierPrefix: String = "local-"
        private val appointmentModelTransformer: ModelTransformer<String, Appointment> =
            object : ModelTransformer<String, Appointment> {
                // For example "local-3" is local, while a server identifier without the prefix is
                // not.
                override fun isLocalId(id: String) = id.startsWith(localIdentifierPrefix)

                // Every identifier except the literal "NONE" counts as valid.
                override fun isValidId(id: String) = "NONE" != id

                // An item reporting itself complete still counts as incomplete while its flag is
                // an error.
                override fun itemIsComplete(item: Appointment) =
                    item.isComplete && !item.serverFlag.isError()

                // An item with identifier "NONE" counts as new even if its flag is not new.
                override fun itemIsNew(item: Appointment) =
                    item.serverFlag.isNew() || !isValidId(item.identifier)

                override fun itemIsEditing(item: Appointment) = item.serverFlag.isEditing()

                // Unlike update and delete, which derive the flag from the current one, this sets
                // PendingCreate whatever the previous flag was.
                override fun markAsPendingCreate(item: Appointment): Single<Appointment> =
                    Single.just(item)
                        .map { it.copy(serverFlag = ServerFlag.PendingCreate) }

                override fun markAsPendingUpdate(item: Appointment) =
                    Single.just(item)
                        .map { it.copy(serverFlag = it.serverFlag.toPendingUpload()) }

                override fun markPendingDelete(item: Appointment) =
                    Single.just(item)
                        .map { it.copy(serverFlag = it.serverFlag.toPendingDelete()) }

                override fun markAsEditing(item: Appointment) =
                    Single.just(item)
                        .map { it.copy(serverFlag = it.serverFlag.toEditing()) }

                // The server's version replaces the old item unchanged.
                override fun processUploadedExisting(
                    oldValue: Appointment,
                    uploadedValue: Appointment
                ): Single<Appointment> =
                    Single.just(uploadedValue)

                // The uploaded item takes the localIdentifier of the item it replaces, so the
                // result keeps the same local key.
                override fun processUploadedNew(
                    oldValue: Appointment,
                    uploadedValue: Appointment
                ): Single<Appointment> =
                    Single.just(uploadedValue)
                        .map { uploadedValue.copy(localIdentifier = oldValue.localIdentifier) }

                // Items with an error flag are filtered out and toSingle(item) returns them
                // unchanged; every other item is returned with the Preparing flag.
                override fun stash(item: Appointment): Single<Appointment> =
                    Single.just(item)
                        .filter { !it.serverFlag.isError() }
                        .map { it.copy(serverFlag = ServerFlag.Preparing) }
                        .toSingle(item)
            }
    }
}
