/*
 * Adds the get-and-save questionnaire presenter factory to the given module, handing it that
 * module for dependency lookups.
 */
package com.ibm.health.ega.ui.di.modules

import org.koin.dsl.context.ModuleDefinition

internal object GetAndSaveQuestionnairePresenterDefinition : Function1<ModuleDefinition, Unit> {
  override operator fun invoke(moduleDefinition: ModuleDefinition) {
    moduleDefinition.factory(definition =
        GetAndSaveQuestionnairePresenterFactory(moduleDefinition), override = false)
  }
}
