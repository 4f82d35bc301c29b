/*
 * Exposes medication claims through the shared StandardInteractor operations and adds one lookup
 * by medication id.
 */
package com.ibm.ega.android.claim.interactor

import com.ibm.ega.android.claim.EgaMedicationClaimInteractor
import com.ibm.ega.android.claim.data.repositories.medication.MedicationClaimRepository
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.data.StandardInteractor
import com.ibm.ega.android.communication.models.items.MedicationClaim

import io.reactivex.Maybe

import javax.inject.Inject

/**
 * The lambda gives the base class the String key of each MedicationClaim, which is its identifier
 * field.
 */
class MedicationClaimInteractor @Inject constructor(private val repository: MedicationClaimRepository) :
    StandardInteractor<String, MedicationClaim, EgaError>(repository, { entity -> entity.identifier }),
    EgaMedicationClaimInteractor {

    // The call goes straight to the repository with no mapping, so the Maybe may finish without
    // emitting a claim.
    override fun getByMedicationId(id: String): Maybe<MedicationClaim> = repository.getByMedicationId(id)

}
