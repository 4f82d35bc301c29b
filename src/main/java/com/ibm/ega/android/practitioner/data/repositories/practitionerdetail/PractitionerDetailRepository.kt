/*
 * Serves practitioner details cache-first: a cached entry for the practitioner id is emitted if
 * present. Otherwise the detail is fetched from the given URL, and the result of saving it to the
 * cache is emitted.
 */
package com.ibm.ega.android.practitioner.data.repositories.practitionerdetail

import com.ibm.ega.android.common.Cache
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.data.StandardRepository
import com.ibm.ega.android.practitioner.models.item.PractitionerDetail

import io.reactivex.Single

import javax.inject.Inject
import javax.inject.Singleton

import okhttp3.HttpUrl

@Singleton
class PractitionerDetailRepository @Inject constructor(
    private val network: PractitionerDetailNetworkDataSource,
    practitionerDetailModelTransformer: PractitionerDetailModelTransformer,
    private val cache: Cache<String, PractitionerDetail>
) : StandardRepository<String, PractitionerDetail, EgaError>(
    cache = cache,
    network = network,
    transformer = practitionerDetailModelTransformer
) {

    fun getDetails(practitionerId: String, url: HttpUrl): Single<PractitionerDetail> {
        // The network result is used only when the cache lookup completes without an item. What is
        // emitted is whatever cache.save returns, not the fetched item directly.
        return cache.get(practitionerId)
            .switchIfEmpty(network.getDetails(url).flatMap { cache.save(it) })
    }
}
