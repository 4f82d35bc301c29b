/*
 * Registers MedicationProtocolPresenter as an unnamed factory in the receiving module, so each
 * request builds a new presenter through MedicationProtocolPresenterFactory.
 */
package com.ibm.health.ega.ui.di.modules

import com.ibm.health.ega.ui.medication.protocol.MedicationProtocolPresenter
import kotlin.Unit
import org.koin.dsl.context.ModuleDefinition
import org.koin.dsl.definition.BeanDefinition
import org.koin.dsl.definition.Kind

internal object MedicationProtocolPresenterRegistration : Function1<ModuleDefinition, Unit> {
    override fun invoke(receiver: ModuleDefinition) {
        // The factory keeps the receiver, which it uses for its later lookups.
        receiver.definitions.add(
            BeanDefinition(
                "",
                MedicationProtocolPresenter::class,
                kind = Kind.Factory,
                definition = MedicationProtocolPresenterFactory(receiver)
            )
        )
    }
}
