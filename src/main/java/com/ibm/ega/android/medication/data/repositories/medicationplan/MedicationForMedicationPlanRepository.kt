/*
 * Binds the generic StandardRepository to medication-plan items keyed by String. It combines the
 * injected cache, network data source and model transformer, with EgaError as the error type.
 * Singleton scope shares one instance.
 */
package com.ibm.ega.android.medication.data.repositories.medicationplan

import com.ibm.ega.android.common.Cache
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.data.StandardRepository
import com.ibm.ega.android.medication.models.medication.item.MedicationForMedicationPlan

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class MedicationForMedicationPlanRepository @Inject constructor(
    cache: Cache<in String, MedicationForMedicationPlan>,
    network: MedicationForMedicationPlanNetworkDataSource,
    modelTransformer: MedicationForMedicationPlanModelTransformer
) : StandardRepository<String, MedicationForMedicationPlan, EgaError>(cache, network, modelTransformer)
