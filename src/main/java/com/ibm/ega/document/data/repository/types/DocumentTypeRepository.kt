/*
 * Exposes document types through one injected singleton Listable, with every Listable operation
 * delegated to a ListableDelegate built from the cache and the network data source.
 */
package com.ibm.ega.document.data.repository.types

import com.ibm.ega.android.common.Cache
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.Listable
import com.ibm.ega.android.common.delegates.ListableDelegate
import com.ibm.ega.document.models.document.DocumentType

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class DocumentTypeRepository
@Inject constructor(
    cache: Cache<in String, DocumentType>,
    network: DocumentTypeNetworkDataSource
) : Listable<DocumentType, EgaError> by ListableDelegate(cache, network)
