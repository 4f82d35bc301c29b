/*
 * Deletes an imported checkup by loading its encounter, deleting and removing the first procedure
 * linked to that encounter, then deleting and removing the encounter, and finally updating checkup
 * notifications. Each step starts only after the previous one succeeds, so any error stops the
 * later deletions.
 */
package com.ibm.health.ega.ui.checkup.usecase

import com.ibm.ega.android.common.types.sequence
import com.ibm.ega.android.procedure.EgaProcedureInteractor
import com.ibm.ega.encounter.EgaEncounterInteractor
import com.ibm.ega.encounter.models.encounter.item.Encounter
import com.ibm.ega.notification.usecase.EgaCheckupNotificationUseCase
import io.reactivex.Single

class DeleteImportedCheckupUseCase(
    private val encounterInteractor: EgaEncounterInteractor,
    private val procedureInteractor: EgaProcedureInteractor,
    private val checkupNotificationUseCase: EgaCheckupNotificationUseCase
) {

    fun execute(entryId: String): Single<Encounter> {
        // If the encounter has no procedures, first() throws and the returned Single fails before
        // the encounter is touched.
        return encounterInteractor.get(entryId)
            .flatMapSingle { encounter ->
                procedureInteractor.getByEncounterId(encounter.identifier).map { it.sequence() }
                    .flatMap { procedures ->
                        procedureInteractor.delete(procedures.first())
                            .flatMap { procedureInteractor.remove(it) }
                    }
                    .flatMap {
                        // The encounter captured from the outer lambda is deleted here; the
                        // procedure removal result is discarded.
                        encounterInteractor.delete(encounter)
                            .flatMap { encounterInteractor.remove(encounter) }
                    }
            }
            .flatMap { checkupNotificationUseCase.updateCheckupNotifications().toSingleDefault(it) }
    }

}
