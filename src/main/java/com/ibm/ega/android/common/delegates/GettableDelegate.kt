/*
 * Looks up one item by id, first in the cache and then on the network, and saves network results
 * into the cache. The casts drop the variance projections, so one key and value type serves the
 * cache, network and transformer alike.
 */
package com.ibm.ega.android.common.delegates

import com.ibm.ega.android.common.Cache
import com.ibm.ega.android.common.DataSource
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.ErrorType
import com.ibm.ega.android.common.Gettable
import com.ibm.ega.android.common.ModelTransformer
import io.reactivex.Maybe
import io.reactivex.Single

class GettableDelegate<K, V, E : EgaError>(
    cache: Cache<in K, V>,
    network: DataSource<in K, V, E>,
    transformer: ModelTransformer<in K, V>,
    private val errorTypeConverter: (Throwable) -> E = ErrorType.converter()
) : Gettable<K, V> {

    @Suppress("UNCHECKED_CAST")
    internal val transformer = transformer as ModelTransformer<K, V>

    @Suppress("UNCHECKED_CAST")
    internal val network = network as DataSource<K, V, E>

    @Suppress("UNCHECKED_CAST")
    internal val cache = cache as Cache<K, V>

    /**
     * An invalid id gives an empty Maybe. A cache miss for a local id also stays empty and never
     * reaches the network. A network hit is returned as whatever the cache save emits.
     */
    override fun get(id: K): Maybe<V> =
        Single.just(id)
            .filter { transformer.isValidId(it) }
            .flatMap { cache.get(it).switchIfEmpty(Single.just(id).filter { !transformer.isLocalId(it) }.flatMap { network.get(it) }.flatMap { cache.save(it).toMaybe() }) }
}
