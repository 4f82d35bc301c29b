/*
 * Registers MedicationPlanDetailPresenter as a factory in whichever module Koin runs this against,
 * so each request gets a new presenter.
 */
package com.ibm.health.ega.ui.di.modules

import com.ibm.health.ega.ui.medication.plan.details.MedicationPlanDetailPresenter
import kotlin.Unit
import org.koin.dsl.context.ModuleDefinition
import org.koin.dsl.definition.BeanDefinition
import org.koin.dsl.definition.Kind

internal object MedicationPlanDetailPresenterRegistration : Function1<ModuleDefinition, Unit> {
    override fun invoke(receiver: ModuleDefinition) {
        // The empty name makes this the class's default unnamed definition.
        receiver.definitions.add(
            BeanDefinition(
                "",
                MedicationPlanDetailPresenter::class,
                kind = Kind.Factory,
                definition = MedicationPlanDetailPresenterFactory(receiver)
            )
        )
    }
}
