package com.ibm.ega.android.practitioner

import com.ibm.ega.android.common.di.DependencyProvider
import com.ibm.ega.android.communication.CommunicationProvider
import com.ibm.ega.android.practitioner.di.PractitionerComponent
import com.ibm.ega.android.practitioner.usecase.EgaGeneratePractitionersUseCase
import com.ibm.ega.android.practitioner.usecase.EgaGetPractitionerDetailsUseCase
import com.ibm.ega.android.practitioner.usecase.EgaGetPractitionersWithOrganizationsUseCase

/**
 * Provider which should be used as the central access point to the practitioner module.
 * @param configuration [Configuration] of the provider.
 */
class PractitionerProvider private constructor(
    configuration: Configuration
) : DependencyProvider {

    /**
     * Component of the practitioner module, acting as dependency provider.
     */
    private val practitionerComponent = PractitionerComponent.Companion.create(
        configuration
    )

    /**
     * Configuration class containing module settings
     */
    data class Configuration(
        val communicationConfiguration: CommunicationProvider.Configuration
    )

    /**
     * Provides an [EgaPractitionerInteractor]
     */
    fun providePractitionerInteractor(): EgaPractitionerInteractor =
        practitionerComponent.practitionerInteractor.get()

    /**
     * Provides an [EgaGeneratePractitionersUseCase]
     */
    fun provideGeneratePractitionersUseCase(): EgaGeneratePractitionersUseCase =
        practitionerComponent.generatePractitionersUseCase.get()

    /**
     * Provides an [EgaGetPractitionerDetailsUseCase]
     */
    fun provideGetPractitionerDetailsUseCase(): EgaGetPractitionerDetailsUseCase =
        practitionerComponent.practitionerDetailsUseCase.get()

    /**
     * Provides an [EgaGetPractitionersWithOrganizationsUseCase]
     */
    fun provideGetPractitionersWithOrganizationsUseCase(): EgaGetPractitionersWithOrganizationsUseCase =
        practitionerComponent.getPractitionersWithOrganizationsUseCase.get()

    /**
     * Factory class to create the [PractitionerProvider]
     */
    object Factory :
        DependencyProvider.Factory<Configuration, PractitionerProvider>() {
        // This is the only way to build a provider, since the constructor is private. Each call
        // here constructs a new provider, and each provider creates its own practitioner component
        // from the given configuration. So two calls with equal configurations still give separate
        // components, and instances obtained through one provider are not taken from the other's
        // component.
        override fun create(configuration: Configuration): PractitionerProvider =
            PractitionerProvider(configuration)
    }
}
