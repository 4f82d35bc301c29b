/*
 * Registers a Koin factory for MedicationPlanConsentPresenter that takes isDmp from the caller and
 * resolves the rest from the context.
 */
package com.ibm.health.ega.ui.di.modules

import com.ibm.ega.android.communication.CommunicationProvider
import com.ibm.ega.android.profile.ProfileProvider
import com.ibm.health.ega.ui.common.hints.ConsentEntity
import com.ibm.health.ega.ui.common.persistence.MasterStore
import com.ibm.health.ega.ui.medication.hints.MedicationPlanConsentPresenter
import org.koin.dsl.context.ModuleDefinition

/**
 * Destructuring makes the caller pass a Boolean first, and the arguments below are positional, so
 * their order must match the constructor's.
 */
val MedicationPlanConsentPresenterDefinition: ModuleDefinition.() -> Unit = {
    factory { (isDmp: Boolean) ->
        MedicationPlanConsentPresenter(
            koinContext.get<ProfileProvider>().provideUserProfileInteractor(),
            isDmp,
            koinContext.get<CommunicationProvider>().provideConsentInteractor(),
            koinContext.get<MasterStore>(name = "temporary").getEntityStore(
                ConsentEntity::class.java,
                koinContext.get()
            ),
            koinContext.get(),
            koinContext.get()
        )
    }
}
