/*
 * Gives out the anamnesis interactor from an AnamnesisComponent, which is built from the
 * configuration once, when the provider is constructed.
 */
package com.ibm.ega.android.anamnesis

import com.ibm.ega.android.anamnesis.di.AnamnesisComponent
import com.ibm.ega.android.common.di.DependencyProvider
import com.ibm.ega.android.communication.CommunicationProvider

/**
 * The constructor is private, so instances come only from Factory.create.
 */
class AnamnesisProvider private constructor(configuration: Configuration) :
    DependencyProvider {

    data class Configuration(val communicationConfiguration: CommunicationProvider.Configuration)

    object Factory : DependencyProvider.Factory<Configuration, AnamnesisProvider>() {
        override fun create(configuration: Configuration) =
            AnamnesisProvider(
                configuration
            )
    }

    private val anamnesisComponent: AnamnesisComponent = AnamnesisComponent.create(configuration)

    fun provideAnamnesisInteractor(): EgaAnamnesisInteractor {
        // Each call asks the component's provider with get(); whether this returns a new or a
        // shared interactor depends on how the component scopes it.
        return anamnesisComponent.anamnesisInteractor.get()
    }
}
