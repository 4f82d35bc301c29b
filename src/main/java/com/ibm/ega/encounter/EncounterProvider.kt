package com.ibm.ega.encounter

import com.ibm.ega.android.common.di.DependencyProvider
import com.ibm.ega.android.common.model.Version
import com.ibm.ega.android.communication.CommunicationProvider
import com.ibm.ega.android.communication.interactor.toggle.EgaFeatureToggleInteractor
import com.ibm.ega.encounter.di.EncounterComponent
import com.ibm.ega.medicalcase.EgaMedicalCaseInteractor

/**
 * Entry point for [EncounterProvider] features
 * @param configuration configuration object for the encounter module
 * @see [Configuration]
 */
class EncounterProvider private constructor(
    configuration: Configuration
) : DependencyProvider {

    /**
     * Built once per provider; every provide method below draws from this same component.
     */
    private val encounterComponent = EncounterComponent.create(configuration)

    fun provideEncounterInteractor(): EgaEncounterInteractor {
        // The cast throws ClassCastException if the bound interactor does not implement
        // EgaEncounterInteractor.
        return (encounterComponent.encounterInteractor.get() as EgaEncounterInteractor)
    }

    fun provideFeatureToggleInteractor(): EgaFeatureToggleInteractor {
        return (encounterComponent.featureToggleInteractor.get() as EgaFeatureToggleInteractor)
    }

    fun provideMedicalCaseInteractor(): EgaMedicalCaseInteractor {
        // Handed out from the encounter component, so medical-case calls share its configuration.
        return (encounterComponent.medicalCaseInteractor.get() as EgaMedicalCaseInteractor)
    }

    /**
     * Configuration for the encounter module
     * @param communicationConfiguration Configuration object for the base communication module
     * @see CommunicationProvider
     */
    data class Configuration(
        val communicationConfiguration: CommunicationProvider.Configuration
    )

    /**
     * Factory to create encounter provider
     */
    object Factory : DependencyProvider.Factory<Configuration, EncounterProvider>() {
        override fun create(configuration: Configuration): EncounterProvider {
            // The constructor is private, so this factory is the only way to obtain an
            // EncounterProvider.
            return EncounterProvider(configuration)
        }
    }
}
