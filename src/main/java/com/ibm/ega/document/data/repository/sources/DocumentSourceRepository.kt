/*
 * Exposes document sources as a singleton Listable whose calls all go to a ListableDelegate
 * pairing a cache with the network data source.
 */
package com.ibm.ega.document.data.repository.sources

import com.ibm.ega.android.common.Cache
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.Listable
import com.ibm.ega.android.common.delegates.ListableDelegate
import com.ibm.ega.document.models.document.DocumentSource
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class DocumentSourceRepository private constructor(listableDelegate: Listable<DocumentSource, EgaError>) :
    Listable<DocumentSource, EgaError> by listableDelegate {

    /**
     * Injection entry point; the private primary constructor lets this delegate serve as the
     * interface-delegation target.
     */
    @Inject
    constructor(
        cache: Cache<in String, DocumentSource>,
        network: DocumentSourceNetworkDataSource
    ) : this(
        ListableDelegate(cache, network)
    )
}
