/*
 * Registers MedicationDatePresenter in the given Koin module as a factory definition, so each
 * request builds a new presenter through MedicationDatePresenterFactory.
 */
package com.ibm.health.ega.ui.di.modules

import com.ibm.health.ega.ui.medication.entryflow.manual.datepicker.MedicationDatePresenter
import org.koin.dsl.context.ModuleDefinition
import org.koin.dsl.definition.BeanDefinition
import org.koin.dsl.definition.Kind

internal object MedicationDatePresenterDefinition : Function1<ModuleDefinition, Unit> {
    override fun invoke(it: ModuleDefinition) {
        // Because the definition is not eager, nothing is created until the presenter is first
        // resolved.
        it.definitions += BeanDefinition(
            name = "",
            clazz = MedicationDatePresenter::class,
            kind = Kind.Factory,
            isEager = false,
            allowOverride = false,
            definition = MedicationDatePresenterFactory(it)
        )
    }
}
