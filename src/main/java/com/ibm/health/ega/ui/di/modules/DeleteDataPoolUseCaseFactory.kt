/*
 * Builds a DeleteDataPoolUseCase by looking up the medication, encounter and timeline providers in
 * the Koin module and asking each for its interactor.
 */
package com.ibm.health.ega.ui.di.modules

import com.ibm.ega.android.medication.MedicationProvider
import com.ibm.ega.android.timeline.TimelineProvider
import com.ibm.ega.encounter.EncounterProvider
import com.ibm.health.ega.ui.timeline.usecases.DeleteDataPoolUseCase
import org.koin.core.parameter.ParameterList
import org.koin.dsl.context.ModuleDefinition

/**
 * Holds the module definition so lookups run inside invoke, not when useCaseModule is declared.
 */
internal class DeleteDataPoolUseCaseFactory(
    private val module: ModuleDefinition
) : (ParameterList) -> DeleteDataPoolUseCase {
    override fun invoke(parameters: ParameterList): DeleteDataPoolUseCase {

        // Order must match the constructor: medication, encounter, then the paginating timeline
        // interactor.
        return DeleteDataPoolUseCase(
            module.get<MedicationProvider>().provideMedicationInteractor(),
            module.get<EncounterProvider>().provideEncounterInteractor(),
            module.get<TimelineProvider>().providePaginatingTimelineInteractor()
        )
    }
}
