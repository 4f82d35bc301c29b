/*
 * Adds the yes/no question presenter factory to the given module, handing it that module for
 * dependency lookups.
 */
package com.ibm.health.ega.ui.di.modules

import org.koin.dsl.context.ModuleDefinition

internal object YesNoQuestionPresenterDefinition : Function1<ModuleDefinition, Unit> {
  override operator fun invoke(moduleDefinition: ModuleDefinition) {
    moduleDefinition.factory(definition = YesNoQuestionPresenterFactory(moduleDefinition),
        override = false)
  }
}
