/*
 * Resolves the EgaDeleteTimelineItemUseCase by delegating to the TimelineProvider from the Koin
 * module; the provider, not this factory, decides how the use case is built.
 */
package com.ibm.health.ega.ui.di.modules

import com.ibm.ega.android.timeline.EgaDeleteTimelineItemUseCase
import com.ibm.ega.android.timeline.TimelineProvider
import org.koin.core.parameter.ParameterList
import org.koin.dsl.context.ModuleDefinition

internal class EgaDeleteTimelineItemUseCaseFactory(
    private val module: ModuleDefinition
) : (ParameterList) -> EgaDeleteTimelineItemUseCase {
    override fun invoke(parameters: ParameterList): EgaDeleteTimelineItemUseCase {

        return module.get<TimelineProvider>().provideDeleteTimelineItemUseCase()
    }
}
