/*
 * Builds a repository for GdtProfile items keyed by String ids by handing a cache, a network data
 * source and a private transformer to StandardRepository. create makes new profiles whose ids join
 * a fixed prefix and a per-instance counter. The transformer recognises those prefixed ids as
 * local, judges from serverFlag whether an item is new, editing or complete, and returns copies
 * with changed flags, each wrapped in a Single.
 */
package com.ibm.ega.android.gdt.data.repositories.gdt

import com.ibm.ega.android.common.Cache
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.ModelTransformer
import com.ibm.ega.android.common.data.StandardRepository
import com.ibm.ega.android.communication.models.ServerFlag
import com.ibm.ega.android.gdt.models.item.GdtProfile
import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class GdtProfileRepository @Inject constructor(
    network: GdtProfileNetworkDataSource,
    cache: Cache<in String, GdtProfile>
) : StandardRepository<String, GdtProfile, EgaError>(
    cache,
    network,
    GdtProfileModelTransformer
) {

    override fun create(): Single<GdtProfile> {
        // identifierCount++ runs when create() is called, not on subscription, and yields the old
        // value: the first call makes "local-0", the next "local-1".
        return Single.just(identifierCount++)
            .map { GdtProfile.create("$localIdentifierPrefix$it") }
    }

    /**
     * Lives in the repository instance and starts at 0, so a new instance begins again at
     * "local-0".
     */
    private var identifierCount = 0

    companion object {

        private val localIdentifierPrefix = "local-"

        private object GdtProfileModelTransformer : ModelTransformer<String, GdtProfile> {

            override fun markAsEditing(item: GdtProfile): Single<GdtProfile> {
                return Single.just(item)
                    .map { it.copy(serverFlag = it.serverFlag.toEditing()) }
            }

            override fun markPendingDelete(item: GdtProfile): Single<GdtProfile> {
                return Single.just(item)
                    .map { it.copy(serverFlag = it.serverFlag.toPendingDelete()) }
            }

            override fun isLocalId(id: String): Boolean {
                // Any id made by create counts as local, e.g. "local-3".
                return id.startsWith(localIdentifierPrefix)
            }

            override fun isValidId(id: String): Boolean {
                // "NONE" is the only id treated as invalid.
                return id != "NONE"
            }

            override fun itemIsComplete(item: GdtProfile): Boolean {
                return !item.serverFlag.isError()
            }

            override fun itemIsNew(item: GdtProfile): Boolean {
                // A profile whose identifier is "NONE" counts as new even when its flag does not
                // say so.
                return item.serverFlag.isNew() || !isValidId(item.identifier)
            }

            override fun itemIsEditing(item: GdtProfile): Boolean {
                return item.serverFlag.isEditing()
            }

            override fun markAsPendingCreate(item: GdtProfile): Single<GdtProfile> {
                return Single.just(item)
                    .map { it.copy(serverFlag = ServerFlag.PendingCreate) }
            }

            override fun markAsPendingUpdate(item: GdtProfile): Single<GdtProfile> {
                return Single.just(item)
                    .map { it.copy(serverFlag = it.serverFlag.toPendingUpload()) }
            }

            override fun processUploadedExisting(oldValue: GdtProfile, uploadedValue: GdtProfile): Single<GdtProfile> {
                return Single.just(uploadedValue)
            }

            override fun processUploadedNew(oldValue: GdtProfile, uploadedValue: GdtProfile): Single<GdtProfile> {
                // Keeps the uploaded data but takes localIdentifier from the old value.
                return Single.just(uploadedValue)
                    .map { uploadedValue.copy(localIdentifier = oldValue.localIdentifier) }
            }

            override fun stash(item: GdtProfile): Single<GdtProfile> {
                // Error or editing items fail the filter, and toSingle(item) then returns them
                // unchanged; all others become Preparing.
                return Single.just(item)
                    .filter { !it.serverFlag.isError() && !it.serverFlag.isEditing() }
                    .map { it.copy(serverFlag = ServerFlag.Preparing) }
                    .toSingle(item)
            }
        }
    }
}
