/*
 * Adds a lookup of medication claims by medication id to the generic Interactor.
 */
package com.ibm.ega.android.claim

import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.Interactor
import com.ibm.ega.android.communication.models.items.MedicationClaim
import io.reactivex.Maybe

interface EgaMedicationClaimInteractor :
    Interactor<String, MedicationClaim, EgaError> {
    /**
     * Returns the claim without an Either, and the Maybe may complete empty.
     */
    fun getByMedicationId(id: String): Maybe<MedicationClaim>
}
