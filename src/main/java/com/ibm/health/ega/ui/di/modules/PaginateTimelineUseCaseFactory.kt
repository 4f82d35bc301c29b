/*
 * Koin factory definition creating a new PaginateTimelineUseCase per request; it has no
 * dependencies, so parameters are ignored.
 */
package com.ibm.health.ega.ui.di.modules

import com.ibm.health.ega.ui.timeline.usecases.PaginateTimelineUseCase
import org.koin.core.parameter.ParameterList

internal object PaginateTimelineUseCaseFactory : (ParameterList) -> PaginateTimelineUseCase {
    override fun invoke(parameters: ParameterList): PaginateTimelineUseCase {

        return PaginateTimelineUseCase()
    }
}
