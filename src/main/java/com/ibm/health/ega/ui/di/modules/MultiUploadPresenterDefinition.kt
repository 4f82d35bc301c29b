/*
 * Registers MultiUploadPresenter in a Koin module as a factory-kind bean, so each request
 * constructs a new presenter through MultiUploadPresenterFactory.
 */
package com.ibm.health.ega.ui.di.modules

import com.ibm.health.ega.ui.document.entryflow.multiupload.MultiUploadPresenter
import org.koin.dsl.context.ModuleDefinition
import org.koin.dsl.definition.BeanDefinition
import org.koin.dsl.definition.Kind

internal object MultiUploadPresenterDefinition : Function1<ModuleDefinition, Unit> {
  override fun invoke(module: ModuleDefinition) {
    // Not eager: the factory stays unused until the presenter is first requested.
    BeanDefinition(
        name = "",
        primaryType = MultiUploadPresenter::class,
        kind = Kind.Factory,
        isEager = false,
        allowOverride = false,
        definition = MultiUploadPresenterFactory(module)
    ).also { module.definitions.add(it) }
  }
}
