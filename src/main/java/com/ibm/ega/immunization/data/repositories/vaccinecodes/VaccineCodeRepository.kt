/*
 * Serves vaccine codes through Listable by forwarding every method to a ListableDelegate over the
 * injected cache and network source. The singleton scope makes all injection sites share that
 * delegate.
 */
package com.ibm.ega.immunization.data.repositories.vaccinecodes

import com.ibm.ega.android.common.Cache
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.Listable
import com.ibm.ega.android.common.delegates.ListableDelegate
import com.ibm.ega.immunization.models.vaccine.VaccineCodePlain

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class VaccineCodeRepository @Inject constructor(
    cache: Cache<String, VaccineCodePlain>,
    network: VaccineCodeNetworkDataSource
) :
    Listable<VaccineCodePlain, EgaError> by ListableDelegate(cache, network)
