/*
 * Koin factory definition that builds a new CreateTimelinePresentationUseCase on each call.
 */
package com.ibm.health.ega.ui.di.modules

import com.ibm.health.ega.ui.timeline.usecases.CreateTimelinePresentationUseCase
import org.koin.core.parameter.ParameterList

internal object CreateTimelinePresentationUseCaseFactory : (ParameterList) -> CreateTimelinePresentationUseCase {
    override fun invoke(parameters: ParameterList): CreateTimelinePresentationUseCase {

        // Takes no dependencies, so the parameter list is ignored.
        return CreateTimelinePresentationUseCase()
    }
}
