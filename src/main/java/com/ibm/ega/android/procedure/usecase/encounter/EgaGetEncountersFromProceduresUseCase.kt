/*
 * Declares the contract for pairing given procedures with the encounters they belong to, delivered
 * asynchronously as one list.
 */
package com.ibm.ega.android.procedure.usecase.encounter

import com.ibm.ega.android.procedure.models.item.EncounterProcedure
import com.ibm.ega.android.procedure.models.item.Procedure
import io.reactivex.Single

interface EgaGetEncountersFromProceduresUseCase {
    fun getEncounterFromProcedure(procedures: List<Procedure>): Single<List<EncounterProcedure>>
}
