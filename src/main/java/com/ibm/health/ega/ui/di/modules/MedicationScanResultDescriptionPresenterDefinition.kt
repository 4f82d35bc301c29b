/*
 * Adds MedicationScanResultDescriptionPresenter to a Koin module as a Factory bean.
 */
package com.ibm.health.ega.ui.di.modules

import com.ibm.health.ega.ui.medication.entryflow.scan.resultdescription.MedicationScanResultDescriptionPresenter
import org.koin.dsl.context.ModuleDefinition
import org.koin.dsl.definition.BeanDefinition
import org.koin.dsl.definition.Kind

/**
 * Koin Implementation of the [MedicationScanResultDescriptionPresenter] module.
 */
internal object MedicationScanResultDescriptionPresenterDefinition : Function1<ModuleDefinition, Unit> {

    /**
     * The factory is given this module so it can reach the module's Koin context when invoked.
     * Each request builds a new presenter, nothing is created at start, and no existing definition
     * is overridden.
     */
    override fun invoke(module: ModuleDefinition) {

        // MedicationScanResultDescriptionPresenter
        module.definitions.add(BeanDefinition(definitionName = "",
            clazz = MedicationScanResultDescriptionPresenter::class,
            definitionKind = Kind.Factory, isOverride = false, isCreatedAtStart = false,
            definition = MedicationScanResultDescriptionPresenterFactory(module)))
    }
}
