/*
 * Keeps immunization records in a cache backed by a network source, with a shared transformer
 * deciding how each record's server flag and identifier change through creation, editing, upload
 * and deletion. Records made on the device get identifiers built from a prefix plus a per-instance
 * counter, which the transformer's prefix check then treats as local. Status lookups bypass the
 * cache and go straight to the network source.
 */
package com.ibm.ega.immunization.data.repositories.immunization

import arrow.core.Either
import com.ibm.ega.android.common.Cache
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.ModelTransformer
import com.ibm.ega.android.common.data.StandardRepository
import com.ibm.ega.android.common.model.Gender
import com.ibm.ega.android.communication.models.ServerFlag
import com.ibm.ega.immunization.models.groupcode.item.ImmunizationStatusItem
import com.ibm.ega.immunization.models.groupcode.item.VaccinationAdministration
import com.ibm.ega.immunization.models.immunization.Immunization
import io.reactivex.Single
import org.threeten.bp.LocalDate
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Immunization Repository
 */
@Singleton
class ImmunizationRepository @Inject constructor(
    private val network: ImmunizationNetworkDataSource,
    cache: Cache<in String, Immunization>
) : StandardRepository<String, Immunization, EgaError>(
    cache = cache,
    transformer = immunizationModelTransformer,
    network = network
) {
    companion object {

        /**
         * Prefix of identifiers given to immunizations that were created or copied locally.
         */
        var localIdentifierPrefix: String = "local-"

        internal val immunizationModelTransformer: ModelTransformer<String, Immunization> = object : ModelTransformer<String, Immunization> {

            override fun isLocalId(id: String): Boolean {
                // Because the prefix is a mutable var, changing it after records exist means
                // earlier local identifiers stop matching.
                return id.startsWith(localIdentifierPrefix)
            }

            override fun isValidId(id: String): Boolean {
                // An identifier equal to "NONE" is invalid, so itemIsNew treats such an item as
                // new even when its flag is not new.
                return "NONE" != id
            }

            override fun itemIsComplete(item: Immunization): Boolean {
                // An item whose flag is an error counts as incomplete even if the item itself
                // reports complete.
                return item.isComplete && !item.serverFlag.isError()
            }

            override fun itemIsNew(item: Immunization): Boolean {
                return item.serverFlag.isNew() || !isValidId(item.identifier)
            }

            override fun itemIsEditing(item: Immunization): Boolean {
                return item.serverFlag.isEditing()
            }


            // Unlike the other mark methods, this one sets PendingCreate outright instead of
            // deriving the new flag from the current one.
            override fun markAsPendingCreate(item: Immunization): Single<Immunization> {
                return Single.just(item)
                            .map { it.copy(serverFlag = ServerFlag.PendingCreate) }
            }

            override fun markAsPendingUpdate(item: Immunization): Single<Immunization> {
                return Single.just(item)
                            .map { it.copy(serverFlag = it.serverFlag.toPendingUpload()) }
            }

            override fun markPendingDelete(item: Immunization): Single<Immunization> {
                return Single.just(item)
                            .map { it.copy(serverFlag = it.serverFlag.toPendingDelete()) }
            }

            override fun markAsEditing(item: Immunization): Single<Immunization> {
                return Single.just(item)
                            .map { it.copy(serverFlag = it.serverFlag.toEditing()) }
            }

            override fun processUploadedExisting(oldValue: Immunization, uploadedValue: Immunization): Single<Immunization> {
                return Single.just(uploadedValue)
            }

            override fun processUploadedNew(oldValue: Immunization, uploadedValue: Immunization): Single<Immunization> {
                return Single.just(uploadedValue)
                    .map {
                        // The server response is kept as returned, except that the old value's
                        // localIdentifier is carried over onto it.
                        uploadedValue.copy(localIdentifier = oldValue.localIdentifier)
                    }
            }

            // Items with an error flag fail the filter, so toSingle(item) emits them unchanged;
            // every other item is emitted with the Preparing flag.
            override fun stash(item: Immunization): Single<Immunization> {
                return Single.just(item)
                    .filter { item -> !item.serverFlag.isError() }
                    .map { item -> item.copy(serverFlag = ServerFlag.Preparing) }
                    .toSingle(item)
            }

        }
    }

    /**
     * Starts at 0 for each repository instance, and create and createEditCopy share it. For
     * example, create yields "local-0" and a following createEditCopy yields "local-1".
     */
    private var identifierCount = 0

    override fun create(): Single<Immunization> {
        // The post-increment passes the current count into the stream and then advances it.
        return Single.just(identifierCount++)
            .map { Immunization.create(localIdentifierPrefix + it) }
    }

    override fun createEditCopy(item: Immunization): Single<Immunization> {
        return Single.just(identifierCount++)
            .map { item.copy(localIdentifier = localIdentifierPrefix + it) }
    }

    fun status(vaccinationAdministrations: List<VaccinationAdministration>, birthDate: LocalDate, gender: Gender): Single<List<Either<EgaError, ImmunizationStatusItem>>> {
        // Each status result arrives as its own Either, so a single item can fail without failing
        // the whole list.
        return network.status(vaccinationAdministrations, birthDate, gender)
    }
}
