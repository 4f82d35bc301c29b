/*
 * Builds the condition feature's dependency graph once from a Configuration and hands out its
 * interactors. The constructor is private, so instances come only from Factory.create, and each
 * instance owns one ConditionComponent. Each provide method returns whatever that component's
 * provider yields from get(), so the component's own scoping decides whether calls share
 * instances.
 */
package com.ibm.ega.condition

import com.ibm.ega.android.common.di.DependencyProvider
import com.ibm.ega.android.communication.CommunicationProvider
import com.ibm.ega.android.communication.interactor.toggle.EgaFeatureToggleInteractor
import com.ibm.ega.condition.di.ConditionComponent
import com.ibm.ega.medicalcase.EgaMedicalCaseInteractor

class ConditionProvider private constructor(
        configuration: Configuration
) : DependencyProvider {

    data class Configuration(
            val communicationConfiguration: CommunicationProvider.Configuration
    )

    object Factory :
            DependencyProvider.Factory<Configuration, ConditionProvider>() {
        override fun create(configuration: Configuration): ConditionProvider =
                ConditionProvider(configuration)
    }

    /**
     * Created once during construction from the caller's configuration and reused by every provide
     * method.
     */
    private val conditionComponent = ConditionComponent.create(configuration)

    fun provideConditionInteractor(): EgaConditionInteractor = conditionComponent.conditionInteractor.get()

    fun provideFeatureToggleInteractor(): EgaFeatureToggleInteractor = conditionComponent.featureToggleInteractor.get()

    fun provideMedicalCaseInteractor(): EgaMedicalCaseInteractor = conditionComponent.medicalCaseInteractor.get()
}
