/*
 * Exposes export by forwarding to the network data source and returning its per-item results
 * unchanged.
 */
package com.ibm.ega.android.common.delegates

import arrow.core.Either
import com.ibm.ega.android.common.DataSource
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.Exportable
import io.reactivex.Single

class ExportableDelegate<K, V, E : EgaError>(network: DataSource<in K, V, E>) : Exportable<E, Any> {

    /**
     * The cast only drops the key type's in-projection; export takes no key, so the key type is
     * never used.
     */
    @Suppress("UNCHECKED_CAST")
    private val network = network as DataSource<K, V, E>

    override fun export(): Single<List<Either<E, Any>>> = network.export()
}
