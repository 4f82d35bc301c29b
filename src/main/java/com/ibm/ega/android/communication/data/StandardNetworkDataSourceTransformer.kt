/*
 * Supplies default id and revision lookups for network data-source transformers whose items carry
 * an identifier and a server flag.
 */
package com.ibm.ega.android.communication.data

import com.ibm.ega.android.common.model.EgaIdentifierProvider
import com.ibm.ega.android.communication.http.StandardNetworkDataSource
import com.ibm.ega.android.communication.models.items.ServerFlagProvider

interface StandardNetworkDataSourceTransformer<D, I> : StandardNetworkDataSource.NetworkDatasourceTransformer<D, I>
    where I : EgaIdentifierProvider, I : ServerFlagProvider {

    override fun idOf(item: I) = item.identifier

    /**
     * A null revision id falls back to "0".
     */
    override fun revisionOf(item: I) = item.serverFlag.revisionId() ?: "0"
}
