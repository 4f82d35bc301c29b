package com.ibm.health.ega.ui.di.modules

import org.koin.dsl.context.ModuleDefinition

/**
 * Factory scope: every injection gets a new presenter, built by EpaMedicationPlanConsentPresenterFactory.
 */
internal val epaMedicationPlanConsentPresenter: ModuleDefinition.() -> Unit = {
    factory(definition = EpaMedicationPlanConsentPresenterFactory(this))
}
