/*
 * Registers DocumentSummaryPresenter in the given Koin module as a factory-kind bean, so every
 * request gets a new instance from DocumentSummaryPresenterFactory.
 */
package com.ibm.health.ega.ui.di.modules

import com.ibm.health.ega.ui.document.entryflow.summary.DocumentSummaryPresenter
import org.koin.dsl.context.ModuleDefinition
import org.koin.dsl.definition.BeanDefinition
import org.koin.dsl.definition.Kind

internal object DocumentSummaryPresenterDefinition : Function1<ModuleDefinition, Unit> {
  override fun invoke(module: ModuleDefinition) {
    // Not eager, so the factory runs only when the presenter is first requested, not when the
    // module starts.
    BeanDefinition(
        name = "",
        primaryType = DocumentSummaryPresenter::class,
        kind = Kind.Factory,
        isEager = false,
        allowOverride = false,
        definition = DocumentSummaryPresenterFactory(module)
    ).also { module.definitions.add(it) }
  }
}
