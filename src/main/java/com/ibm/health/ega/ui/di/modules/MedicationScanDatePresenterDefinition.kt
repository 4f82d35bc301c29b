/*
 * Registers MedicationScanDatePresenter as a Koin Factory bean, so each request gets a new
 * presenter.
 */
package com.ibm.health.ega.ui.di.modules

import com.ibm.health.ega.ui.medication.entryflow.scan.date.MedicationScanDatePresenter
import org.koin.dsl.context.ModuleDefinition
import org.koin.dsl.definition.BeanDefinition
import org.koin.dsl.definition.Kind

/**
 * Koin Implementation of the [MedicationScanDatePresenter] module.
 */
internal object MedicationScanDatePresenterDefinition : Function1<ModuleDefinition, Unit> {

    /**
     * The factory keeps this module so that it resolves the store and scheduler only when a
     * presenter is requested. The bean is neither overriding nor created at start.
     */
    override fun invoke(module: ModuleDefinition) {

        // MedicationScanDatePresenter
        module.definitions.add(BeanDefinition(definitionName = "",
            clazz = MedicationScanDatePresenter::class,
            definitionKind = Kind.Factory, isOverride = false, isCreatedAtStart = false,
            definition = MedicationScanDatePresenterFactory(module)))
    }
}
