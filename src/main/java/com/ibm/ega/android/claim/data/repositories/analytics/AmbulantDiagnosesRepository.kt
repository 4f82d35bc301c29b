/*
 * Lists ambulant diagnoses per quarter by handing every Listable member to one ListableDelegate
 * built from the injected cache and network source, shared through the singleton scope.
 */
package com.ibm.ega.android.claim.data.repositories.analytics

import com.ibm.ega.android.claim.models.items.AmbulantDiagnosesPerQuarter
import com.ibm.ega.android.common.Cache
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.Listable
import com.ibm.ega.android.common.delegates.ListableDelegate
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class AmbulantDiagnosesRepository @Inject constructor(
    cache: Cache<in String, AmbulantDiagnosesPerQuarter>,
    network: AmbulantDiagnosesNetworkDataSource
) :Listable<AmbulantDiagnosesPerQuarter, EgaError> by ListableDelegate(cache, network)
