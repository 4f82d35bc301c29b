package com.ibm.health.ega.ui.di.modules

import com.ibm.health.ega.ui.medication.hints.EpaMedicationPlanConsentPresenter
import org.koin.dsl.context.ModuleDefinition

/**
 * Factory scope: every injection gets a new presenter, which needs no dependencies.
 */
internal val epaMedicationPlanConsentPresenter: ModuleDefinition.() -> Unit = {
    factory {
        EpaMedicationPlanConsentPresenter()
    }
}
