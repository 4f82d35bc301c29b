/*
 * Pairs requested procedures with their encounters by loading every encounter, then the procedures
 * recorded under each one, and keeping those whose identifier matches a requested procedure. Each
 * per-encounter lookup goes through getProcedureFromEncounter, and all matches are gathered into
 * one list emitted by a Single; an error from either interactor fails that Single.
 */
package com.ibm.ega.android.procedure.usecase.encounter

import com.ibm.ega.android.common.types.sequence
import com.ibm.ega.android.procedure.EgaProcedureInteractor
import com.ibm.ega.android.procedure.models.item.EncounterProcedure
import com.ibm.ega.android.procedure.models.item.Procedure
import com.ibm.ega.encounter.EgaEncounterInteractor
import io.reactivex.Single
import javax.inject.Inject

class GetEncountersFromProceduresUseCase @Inject constructor(private val encounterInteractor: EgaEncounterInteractor,
                                                             private val procedureInteractor: EgaProcedureInteractor) : EgaGetEncountersFromProceduresUseCase {
    /**
     * Matching is by identifier only. An empty input yields an empty list, and a requested
     * procedure under no encounter is dropped. A procedure listed under two encounters appears
     * twice, and flatMap may interleave encounters, so output order need not follow encounter
     * order.
     */
    override fun getEncounterFromProcedure(procedures: List<Procedure>): Single<List<EncounterProcedure>> =
            encounterInteractor.list().map { it.sequence() }
                    .flattenAsObservable { it }
                    .flatMap { encounter ->
                        // keep only the encounter's procedures that are among the requested ones
                        getProcedureFromEncounter(encounter.identifier).flattenAsObservable { it }
                                .filter { procedure -> procedures.any { procedure.identifier == it.identifier } }
                                .map { EncounterProcedure(encounter, it) }
                    }
                    .toList()


    /**
     * Called once per encounter by getEncounterFromProcedure, so there are as many procedure
     * lookups as listed encounters.
     */
    internal fun getProcedureFromEncounter(encounterId: String): Single<List<Procedure>> =
            procedureInteractor.getByEncounterId(encounterId).map { it.sequence() }
}
