/*
 * Exposes medication forms as a singleton Listable that delegates every operation to
 * ListableDelegate, which combines the injected string-keyed cache with the network data source
 * and reports failures as EgaError.
 */
package com.ibm.ega.android.medication.data.repositories.form

import com.ibm.ega.android.common.Cache
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.Listable
import com.ibm.ega.android.common.delegates.ListableDelegate
import com.ibm.ega.android.medication.models.form.MedicationForm
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class MedicationFormRepository @Inject constructor(
    cache: Cache<String, MedicationForm>,
    network: MedicationFormNetworkDataSource
) : Listable<MedicationForm, EgaError> by ListableDelegate(cache, network)
