/*
 * Registers the anamnesis presenters and PDF mapper as Koin factories. The definition objects and
 * factory classes receive this module so they can resolve their own dependencies from it.
 */
package com.ibm.health.ega.ui.di.modules

import org.koin.core.KoinContext
import org.koin.dsl.context.ModuleDefinition
import org.koin.dsl.module.module

val anamnesisModule: (KoinContext) -> ModuleDefinition = module {
    factory(definition = AnamnesisPdfPresentationMapperFactory)
    YesNoQuestionPresenterDefinition(this)
    GetAndSaveQuestionnairePresenterDefinition(this)
    AnamnesisSelectionListPresenterDefinition(this)
    factory(definition = AnamnesisPdfConsentPresenterFactory(this))
}
