/*
 * Registers a Koin factory for MedicationPlanLoadPresenter that pairs one dependency resolved by
 * type with CommunicationProvider's consent interactor.
 */
package com.ibm.health.ega.ui.di.modules

import com.ibm.ega.android.communication.CommunicationProvider
import com.ibm.health.ega.ui.medication.plan.select.MedicationPlanLoadPresenter
import org.koin.dsl.context.ModuleDefinition

val MedicationPlanLoadPresenterDefinition: ModuleDefinition.() -> Unit = {
    factory {
        MedicationPlanLoadPresenter(
            koinContext.get(),
            koinContext.get<CommunicationProvider>().provideConsentInteractor()
        )
    }
}
