/*
 * Registers DocumentDatePresenter in the given Koin module as a factory-kind bean. Each request
 * then builds a new presenter through DocumentDatePresenterFactory.
 */
package com.ibm.health.ega.ui.di.modules

import com.ibm.health.ega.ui.document.entryflow.datepicker.DocumentDatePresenter
import org.koin.dsl.context.ModuleDefinition
import org.koin.dsl.definition.BeanDefinition
import org.koin.dsl.definition.Kind

internal object DocumentDatePresenterDefinition : Function1<ModuleDefinition, Unit> {
  override fun invoke(module: ModuleDefinition) {
    // The definition goes straight into the module's definition list and is not eager, so nothing
    // is built until the presenter is first requested.
    BeanDefinition(
        name = "",
        primaryType = DocumentDatePresenter::class,
        kind = Kind.Factory,
        isEager = false,
        allowOverride = false,
        definition = DocumentDatePresenterFactory(module)
    ).also { module.definitions.add(it) }
  }
}
