/*
 * Looks up an AbdaMedication by id through a GettableDelegate built from the cache, the network
 * source and AbdaModelTransformer. search goes straight to the network and skips the cache.
 */
package com.ibm.ega.android.medication.data.repositories.abda

import com.ibm.ega.android.common.Cache
import com.ibm.ega.android.common.Gettable
import com.ibm.ega.android.common.delegates.GettableDelegate
import com.ibm.ega.android.medication.models.abda.AbdaMedication
import com.ibm.ega.android.medication.models.abda.AbdaMedicationInfo

import io.reactivex.Single

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class AbdaMedicationRepository private constructor(
    gettableDelegate: Gettable<String, AbdaMedication>,
    private val network: AbdaMedicationNetworkDataSource
) : Gettable<String, AbdaMedication> by gettableDelegate {

    /**
     * This injected entry point builds the delegate from the same network instance that search
     * uses, and the private constructor keeps that instance.
     */
    @Inject
    constructor(
        cache: Cache<String, AbdaMedication>,
        network: AbdaMedicationNetworkDataSource
    ) : this(
        GettableDelegate(cache, network, AbdaModelTransformer()),
        network
    )

    fun search(query: String): Single<List<AbdaMedicationInfo>> = network.search(query)
}
