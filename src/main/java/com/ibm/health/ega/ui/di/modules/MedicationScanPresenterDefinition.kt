/*
 * Adds MedicationScanPresenter to the given Koin module as a non-eager factory definition built by
 * MedicationScanPresenterFactory.
 */
package com.ibm.health.ega.ui.di.modules

import com.ibm.health.ega.ui.medication.entryflow.scan.MedicationScanPresenter
import org.koin.dsl.context.ModuleDefinition
import org.koin.dsl.definition.BeanDefinition
import org.koin.dsl.definition.Kind

internal object MedicationScanPresenterDefinition : Function1<ModuleDefinition, Unit> {
    override fun invoke(it: ModuleDefinition) {
        // The factory receives this module so that dependency lookups use its Koin context
        // whenever a presenter is requested.
        it.definitions += BeanDefinition(
            name = "",
            clazz = MedicationScanPresenter::class,
            kind = Kind.Factory,
            isEager = false,
            allowOverride = false,
            definition = MedicationScanPresenterFactory(it)
        )
    }
}
