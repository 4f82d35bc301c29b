/*
 * Practitioner repository built on StandardRepository, adding local creation with counter-based
 * identifiers and a network search by mail hash whose results are saved into the cache.
 */
package com.ibm.ega.android.practitioner.data.repositories.practitioner

import com.ibm.ega.android.common.Cache
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.ModelTransformer
import com.ibm.ega.android.common.data.StandardRepository
import com.ibm.ega.android.common.types.sequence
import com.ibm.ega.android.communication.models.items.Practitioner
import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class PractitionerRepository @Inject constructor(
    cache: Cache<in String, Practitioner>,
    network: PractitionerNetworkDataSource,
    modelTransformer: ModelTransformer<in String, Practitioner>
) : StandardRepository<String, Practitioner, EgaError>(cache, network, modelTransformer) {

    /**
     * The constructor's cache is in-projected, so it is cast to the invariant type to allow save
     * to be called on it.
     */
    private val cache = cache as Cache<String, Practitioner>
    private val network = network

    private var identifierCount = 0

    override fun create(): Single<Practitioner> {
        // Single.just evaluates its argument at once, so the counter advances on each create()
        // call, not on subscription: calls give "local-0", "local-1" and so on.
        return Single.just(identifierCount++).map { Practitioner.create("local-$it") }
    }

    fun search(mailHash: String): Single<List<Practitioner>> {
        // The mapped search result goes to cache.save, and the returned Single emits what save
        // returns.
        return network.search(mailHash).map { it.sequence() }.flatMap { cache.save(it) }
    }
}
