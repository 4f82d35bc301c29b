/*
 * Assembles a ListTimelineItemsUseCase from the paginating timeline, condition, suggestion and
 * anamnesis interactors supplied by their providers, plus the PaginateTimelineUseCase and
 * CreateTimelinePresentationUseCase that are themselves Koin definitions.
 */
package com.ibm.health.ega.ui.di.modules

import com.ibm.ega.android.anamnesis.AnamnesisProvider
import com.ibm.ega.android.timeline.TimelineProvider
import com.ibm.ega.condition.ConditionProvider
import com.ibm.ega.condition.SuggestionProvider
import com.ibm.health.ega.ui.common.util.InsuranceCheckerDelegation
import com.ibm.health.ega.ui.timeline.usecases.CreateTimelinePresentationUseCase
import com.ibm.health.ega.ui.timeline.usecases.ListTimelineItemsUseCase
import com.ibm.health.ega.ui.timeline.usecases.PaginateTimelineUseCase
import org.koin.core.parameter.ParameterList
import org.koin.dsl.context.ModuleDefinition

/**
 * All lookups happen inside invoke, so the two use cases it needs must be registered in the same
 * Koin context, as useCaseModule does.
 */
internal class ListTimelineItemsUseCaseFactory(
    private val module: ModuleDefinition
) : (ParameterList) -> ListTimelineItemsUseCase {
    /**
     * A fresh InsuranceCheckerDelegation is built per use case instead of being resolved from
     * Koin; named arguments let the call skip the defaulted sixth parameter.
     */
    override fun invoke(parameters: ParameterList): ListTimelineItemsUseCase {

        // the sixth constructor parameter keeps its default value
        return ListTimelineItemsUseCase(
            module.get<TimelineProvider>().providePaginatingTimelineInteractor(),
            module.get<PaginateTimelineUseCase>(),
            module.get<CreateTimelinePresentationUseCase>(),
            module.get<ConditionProvider>().provideConditionInteractor(),
            module.get<SuggestionProvider>().provideSuggestionInteractor(),
            anamnesisInteractor = module.get<AnamnesisProvider>().provideAnamnesisInteractor(),
            insuranceCheckerDelegation = InsuranceCheckerDelegation()
        )
    }
}
