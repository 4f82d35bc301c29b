/*
 * Declares the Koin factory for CheckupConsentPresenter, wiring the procedure consent interactor,
 * a ConsentEntity store from the "temporary" MasterStore, the user-profile interactor, the terms
 * load-or-store use case and a SchedulerProvider.
 */
package com.ibm.health.ega.ui.di.modules

import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.ega.android.procedure.ProcedureProvider
import com.ibm.ega.android.profile.EgaLoadOrStoreTermsUseCase
import com.ibm.ega.android.profile.ProfileProvider
import com.ibm.health.ega.ui.checkup.hints.CheckupConsentPresenter
import com.ibm.health.ega.ui.common.hints.ConsentEntity
import com.ibm.health.ega.ui.common.persistence.MasterStore
import com.ibm.health.ega.ui.common.util.InsuranceCheckerDelegation
import org.koin.dsl.context.ModuleDefinition

internal object CheckupConsentFragmentDefinition : (ModuleDefinition) -> Unit {
    override fun invoke(moduleDefinition: ModuleDefinition) {
        with(moduleDefinition) {
            // Every resolution builds a new presenter with its own InsuranceCheckerDelegation,
            // which is constructed directly rather than resolved from Koin.
            moduleDefinition.factory {
                CheckupConsentPresenter(
                    get<ProcedureProvider>().provideConsentInteractor(),
                    get<MasterStore>(name = "temporary").getEntityStore(ConsentEntity::class.java, get<SchedulerProvider>()),
                    get<ProfileProvider>().provideUserProfileInteractor(),
                    get<EgaLoadOrStoreTermsUseCase>(),
                    get<SchedulerProvider>(),
                    InsuranceCheckerDelegation()
                )
            }
        }
    }
}
