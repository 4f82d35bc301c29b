/*
 * Deletes an immunization in three chained steps: its timeline item first, then the immunization
 * through the interactor, then a remove call on whatever that delete emits. Each step starts only
 * after the one before it emits.
 */
package com.ibm.health.ega.ui.immunization.detail.usecase

import com.ibm.ega.android.timeline.EgaDeleteTimelineItemUseCase
import com.ibm.ega.immunization.EgaImmunizationInteractor
import com.ibm.ega.immunization.models.immunization.Immunization
import com.ibm.health.ega.ui.common.util.toTimelineItem

import io.reactivex.Single

class DeleteImmunizationUseCase(private val immunizationInteractor: EgaImmunizationInteractor,
                                private val deleteTimelineItemUseCase: EgaDeleteTimelineItemUseCase) {

    fun execute(immunization: Immunization): Single<Immunization> {
        return deleteTimelineItemUseCase.delete(immunization.toTimelineItem())
                .flatMapSingle {
                    // The Single emits whatever remove returns for the deleted immunization. An
                    // error in any step ends the chain, and later steps do not run.
                    immunizationInteractor.delete(immunization)
                            .flatMap {
                                immunizationInteractor.remove(it)
                            }
                }
    }
}
