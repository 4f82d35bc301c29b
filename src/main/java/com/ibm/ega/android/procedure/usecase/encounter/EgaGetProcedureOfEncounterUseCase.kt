/*
 * Contract for loading one encounter by identifier together with a single procedure recorded under
 * it.
 */
package com.ibm.ega.android.procedure.usecase.encounter

import com.ibm.ega.android.procedure.models.item.EncounterProcedure
import io.reactivex.Single

interface EgaGetProcedureOfEncounterUseCase {
    fun get(usingEncounterId: String): Single<EncounterProcedure>
}
