package com.ibm.health.ega.ui.encounter

import com.ibm.ega.android.common.types.sequence
import com.ibm.ega.encounter.EgaEncounterInteractor
import com.ibm.ega.encounter.models.encounter.item.Encounter
import com.ibm.health.ega.ui.common.usecase.GetUseCase

import io.reactivex.Maybe
import io.reactivex.Single

/**
 * Exposes EgaEncounterInteractor through the GetUseCase interface for encounters.
 */
class GetEncounterUseCase(private val interactor: EgaEncounterInteractor) :
    GetUseCase<Encounter> {
    override fun get(id: String): Maybe<Encounter> {
        // andThen subscribes to the lookup only after clearCache completes, so an error from
        // clearCache ends the Maybe without running the lookup.
        return interactor.clearCache().andThen(interactor.get(id))
    }

    override fun list(): Single<List<Encounter>> {
        // Each emitted list is passed through sequence() before it reaches subscribers.
        return interactor.list().map { it.sequence() }
    }
}
