/*
 * Registers ImageViewerPresenter as a factory-kind, non-eager Koin bean. Its instances come from
 * an ImageViewerPresenterFactory built around the same module this object is invoked with.
 */
package com.ibm.health.ega.ui.di.modules

import com.ibm.health.ega.ui.document.viewer.image.ImageViewerPresenter
import org.koin.dsl.context.ModuleDefinition
import org.koin.dsl.definition.BeanDefinition
import org.koin.dsl.definition.Kind

internal object ImageViewerPresenterDefinition : Function1<ModuleDefinition, Unit> {
  override fun invoke(module: ModuleDefinition) {
    // A new definition object is created and appended each time invoke runs.
    BeanDefinition(
        name = "",
        primaryType = ImageViewerPresenter::class,
        kind = Kind.Factory,
        isEager = false,
        allowOverride = false,
        definition = ImageViewerPresenterFactory(module)
    ).also { module.definitions.add(it) }
  }
}
