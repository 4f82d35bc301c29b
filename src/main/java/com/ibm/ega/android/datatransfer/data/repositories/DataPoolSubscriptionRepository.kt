/*
 * Serves data-pool subscriptions from a cache, and uses the network data source only when the
 * cache yields nothing. When list falls back to the network, it saves the result to the cache
 * before emitting it. uploadMultiple posts first and caches afterwards. refresh clears the cache
 * so that the next list goes to the network.
 */
package com.ibm.ega.android.datatransfer.data.repositories

import arrow.core.Either
import com.ibm.ega.android.common.Cache
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.types.sequence
import com.ibm.ega.android.communication.models.items.DataPool
import com.ibm.ega.android.datatransfer.models.DataPoolSubscription
import com.ibm.ega.android.datatransfer.models.dto.DataExchangeConsentDTO
import io.reactivex.Completable
import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class DataPoolSubscriptionRepository @Inject constructor(
  private val network: DataPoolSubscriptionNetworkDataSource,
  cache: Cache<in DataPool, DataPoolSubscription>
) {

  private val cache: Cache<DataPool, DataPoolSubscription> = cache

  fun export(): Single<List<DataExchangeConsentDTO>> = network.exportList()

  /**
   * Cached entries are wrapped as rights. The deferred network call is built and subscribed only
   * when the cache emits no value.
   */
  fun list(): Single<List<Either<EgaError, DataPoolSubscription>>> =
    cache.list().map<List<Either<EgaError, DataPoolSubscription>>> { it.map { Either.right(it) } }
      .switchIfEmpty(
        Single.defer {
          // The sequenced response is passed to cache.save, but the unchanged per-item list is
          // emitted, so the caller still sees each item's Either.
          network.list().flatMap { networkResponse ->
            cache.save(networkResponse.sequence()).map { networkResponse }
          }
        }
      )

  /**
   * The cache is written only after postMultiple completes, so a failed post leaves the cache
   * untouched.
   */
  fun uploadMultiple(subscriptions: List<DataPoolSubscription>): Single<List<DataPoolSubscription>> =
    network.postMultiple(subscriptions).andThen(cache.save(subscriptions))

  fun clearCache(): Completable = cache.clear()

  /**
   * Clearing first means list finds nothing cached and fetches from the network.
   */
  fun refresh(): Single<List<Either<EgaError, DataPoolSubscription>>> = clearCache().andThen(list())
}
