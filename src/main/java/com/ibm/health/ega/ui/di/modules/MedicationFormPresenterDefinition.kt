/*
 * Adds a Koin factory definition for MedicationFormPresenter to the module passed in, so every
 * resolution runs MedicationFormPresenterFactory.
 */
package com.ibm.health.ega.ui.di.modules

import com.ibm.health.ega.ui.medication.entryflow.manual.medicationform.MedicationFormPresenter
import org.koin.dsl.context.ModuleDefinition
import org.koin.dsl.definition.BeanDefinition
import org.koin.dsl.definition.Kind

internal object MedicationFormPresenterDefinition : Function1<ModuleDefinition, Unit> {
    override fun invoke(it: ModuleDefinition) {
        // Creation waits for the first request, and the definition is flagged as not allowed to
        // override another.
        it.definitions += BeanDefinition(
            name = "",
            clazz = MedicationFormPresenter::class,
            kind = Kind.Factory,
            isEager = false,
            allowOverride = false,
            definition = MedicationFormPresenterFactory(it)
        )
    }
}
