/*
 * Declares the Koin module registering every use-case factory as a factory definition, so Koin
 * runs the definition again on each request.
 */
package com.ibm.health.ega.ui.di.modules

import org.koin.dsl.module.module

val useCaseModule = module {
    // Class factories get this ModuleDefinition to resolve their dependencies; stateless object
    // factories are passed as they are.
    factory(definition = DocumentDownloadUseCaseFactory(this))
    factory(definition = WipeAllUsersUseCaseFactory(this))
    factory(definition = PaginateTimelineUseCaseFactory)
    factory(definition = CreateTimelinePresentationUseCaseFactory)
    factory(definition = EgaOAuthClientConfigFactory)
    factory(definition = PrerequisitesFulfilledUseCaseFactory(this))
    factory(definition = EgaDeleteTimelineItemUseCaseFactory(this))
    factory(definition = ListTimelineItemsUseCaseFactory(this))
    factory(definition = DeleteDataPoolUseCaseFactory(this))
    factory(definition = EgaImmunizationGroupUseCaseFactory(this))
}
