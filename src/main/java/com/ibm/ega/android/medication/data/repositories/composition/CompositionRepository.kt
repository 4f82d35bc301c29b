/*
 * Joins the shared cache, the Composition network data source and the model transformer into the
 * standard repository, which supplies all behaviour. Dependency injection provides a single
 * instance.
 */
package com.ibm.ega.android.medication.data.repositories.composition

import com.ibm.ega.android.common.Cache
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.data.StandardRepository
import com.ibm.ega.android.medication.models.medication.item.Composition

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class CompositionRepository @Inject constructor(
    cache: Cache<in String, Composition>,
    network: CompositionNetworkDataSource,
    modelTransformer: CompositionModelTransformer
) : StandardRepository<String, Composition, EgaError>(
    cache,
    network,
    modelTransformer
)
