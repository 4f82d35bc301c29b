/*
 * Registers MedicationScanAllInputPresenter as a lazily created Koin factory in the supplied
 * module and hands construction to MedicationScanAllInputPresenterFactory.
 */
package com.ibm.health.ega.ui.di.modules

import com.ibm.health.ega.ui.medication.entryflow.scan.allinput.MedicationScanAllInputPresenter
import org.koin.dsl.context.ModuleDefinition
import org.koin.dsl.definition.BeanDefinition
import org.koin.dsl.definition.Kind

internal object MedicationScanAllInputPresenterDefinition : Function1<ModuleDefinition, Unit> {
    override fun invoke(it: ModuleDefinition) {
        // Factory kind means each request gets a new presenter, and the definition is flagged as
        // not overridable.
        it.definitions += BeanDefinition(
            name = "",
            clazz = MedicationScanAllInputPresenter::class,
            kind = Kind.Factory,
            isEager = false,
            allowOverride = false,
            definition = MedicationScanAllInputPresenterFactory(it)
        )
    }
}
