package com.ibm.ega.android.datatransfer.data.repositories

import arrow.core.Either
import arrow.core.Right
import com.ibm.ega.android.common.Cache
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.Repository
import com.ibm.ega.android.communication.models.items.DataPool
import com.ibm.ega.android.datatransfer.models.DataTransferState
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Repository for data transfer states, backed by the network and local caches
 */
@Singleton
class DataTransferRepository @Inject constructor(
    private val network: DataTransferNetworkDataSource,
    cache: Cache<in String, DataTransferState>,
    private val createDataSource: DataTransferCreateDataSource,
    cacheListWithFilter: Cache<in String, List<DataTransferState>>
) : Repository<String, DataTransferState, EgaError> {
    /**
     * Saving a state is not supported
     */
    override fun save(item: DataTransferState): Single<DataTransferState> =
        Single.error(UnsupportedOperationException())

    /**
     * Updating a state is not supported
     */
    override fun update(item: DataTransferState): Single<DataTransferState> =
        Single.error(UnsupportedOperationException())

    /**
     * Getting a single state is not supported
     */
    override fun get(id: String): Maybe<DataTransferState> = Maybe.error(UnsupportedOperationException())

    /**
     * Create new DataTransfers for the provided [dataPools], optionally with an [externalAccessToken]
     */
    fun create(
        dataPools: List<DataPool>,
        externalAccessToken: String? = null
    ): Single<Either<EgaError, List<DataPool>>> = createDataSource.create(dataPools, externalAccessToken)

    /**
     * Get a list of states matching [exportFilter], cached per filter
     */
    fun listWithFilter(exportFilter: String): Single<List<Either<EgaError, DataTransferState>>> =
        cacheListWithFilter.get(exportFilter)
            .switchIfEmpty(Single.just(exportFilter)
                .flatMap { network.list(it) }
                .flatMap { dataTransferStates ->
                    Single.just(dataTransferStates).flatMap(cacheListWithFilter::save)
                })
            .map { it.map { item -> Either.right(item) } }

    /**
     * Get a list of states
     */
    override fun list(): Single<List<Either<EgaError, DataTransferState>>> =
        cache.list()
            .switchIfEmpty(network.list()
                .flatMap { cache.save(it) })
            .map { it.map { item -> Either.right(item) } }

    /**
     * Get a list of states from the cache only
     */
    override fun listCacheOnly(): Maybe<List<Either<EgaError, DataTransferState>>> = cache.list().map {
        // Never falls back to the network; an empty cache yields an empty Maybe.
        it.map { item -> Right(item) }
    }

    /**
     * Refresh a list of states
     */
    override fun refresh(): Single<List<Either<EgaError, DataTransferState>>> =
        network.list()
            .flatMap {
                // Caches are cleared only after the network list succeeds, so a failed fetch
                // leaves them intact; toSingleDefault carries the fetched list through the
                // Completable into save.
                clearCache().toSingleDefault(it).flatMap { cache.save(it) }
            }
            .map { it.map { item -> Right(item) } }

    /**
     * Always fetched from the network; the result is not cached.
     */
    override fun export(): Single<List<Either<EgaError, Any>>> =
        network.export() as Single<List<Either<EgaError, Any>>>

    /**
     * Mark a state as read and save result to cache
     */
    override fun upload(item: DataTransferState): Single<DataTransferState> =
        (item as? DataTransferState.DataTransferItem)
            ?.let {
                // Only a DataTransferItem reaches the network; any other state fails with
                // IllegalArgumentException before any call is made.
                network.markAsRead(it)
                    .flatMap { result -> Single.just(result).flatMap { cache.save(it) } }
            }
            ?: Single.error(IllegalArgumentException("NoInitialDataTransfer cannot be marked as read"))

    /**
     * The constructor takes caches with an `in String` key type; this cast to an invariant key
     * type is what lets the methods save and read lists with String keys.
     */
    private val cacheListWithFilter = cacheListWithFilter as Cache<String, List<DataTransferState>>

    /**
     * The filtered cache is cleared only after the item cache clear completes; if that fails, the
     * filtered cache is left untouched.
     */
    override fun clearCache(): Completable {
        return cache.clear().andThen(cacheListWithFilter.clear())
    }

    /**
     * Same cast as for the filtered cache; the methods use this property, not the constructor
     * parameter.
     */
    internal val cache = cache as Cache<String, DataTransferState>
}
