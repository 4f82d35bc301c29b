/*
 * Binds the generic StandardRepository to medication administrations, using String keys and
 * EgaError errors. It wires in the injected cache, the network data source and the model
 * transformer, and it is scoped as a singleton in its injection component.
 */
package com.ibm.ega.android.medication.data.repositories.medicationadministration

import com.ibm.ega.android.common.Cache
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.data.StandardRepository
import com.ibm.ega.android.medication.models.medication.item.MedicationAdministration
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class MedicationAdministrationRepository @Inject constructor(
    cache: Cache<in String, MedicationAdministration>,
    network: MedicationAdministrationNetworkDataSource,
    modelTransformer: MedicationAdministrationModelTransformer
) : StandardRepository<String, MedicationAdministration, EgaError>(cache, network, modelTransformer)
