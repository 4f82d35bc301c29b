/*
 * Loads one encounter by identifier, then the procedures recorded under that encounter's
 * identifier, and emits the encounter paired with the first procedure of that list.
 */
package com.ibm.ega.android.procedure.usecase.encounter

import com.ibm.ega.android.common.types.sequence
import com.ibm.ega.android.procedure.interactor.ProcedureInteractor
import com.ibm.ega.android.procedure.models.item.EncounterProcedure
import com.ibm.ega.encounter.EgaEncounterInteractor
import io.reactivex.Single

class GetProcedureOfEncounterUseCase(private val procedureInteractor: ProcedureInteractor,
                                     private val encounterInteractor: EgaEncounterInteractor) : EgaGetProcedureOfEncounterUseCase {
    override fun get(usingEncounterId: String): Single<EncounterProcedure> =
            encounterInteractor.get(usingEncounterId).toSingle()
                    .flatMap { encounter ->
                        procedureInteractor.getByEncounterId(encounter.identifier).map { it.sequence() }
                                .map { EncounterProcedure(encounter, it.first()) }
                    }
}
