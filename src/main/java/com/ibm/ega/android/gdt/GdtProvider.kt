/*
 * Wraps one Dagger component built from a Configuration and hands out the GDT profile interactor,
 * registration use case and consent interactor from it. The constructor is private, so outside
 * code gets an instance only through Factory.create. Each provide call asks the component's
 * provider via get(), so whether callers share an object depends on the component's scoping.
 */
package com.ibm.ega.android.gdt

import com.ibm.ega.android.common.di.DependencyProvider
import com.ibm.ega.android.common.model.Version
import com.ibm.ega.android.communication.CommunicationProvider
import com.ibm.ega.android.gdt.di.GdtComponent
import com.ibm.ega.android.gdt.usecase.EgaGdtRegistrationUseCase

class GdtProvider private constructor(configuration: Configuration) : DependencyProvider {

    /**
     * Built eagerly at construction, so the component exists before any provide call.
     */
    private val daggerComponent: GdtComponent = GdtComponent.create(configuration)

    override fun version(): Version {
        return super.version()
    }

    /**
     * Return an [EgaGdtProfileInteractor] that can be used to get, save and create GdtProfiles.
     */
    fun provideGdtProfileInteractor(): EgaGdtProfileInteractor {
        return daggerComponent.gdtProfileInteractor.get()
    }

    /**
     * Return an [EgaGdtRegistrationUseCase].
     */
    fun provideGdtRegistrationUseCase(): EgaGdtRegistrationUseCase {
        return daggerComponent.gdtRegistrationUseCase.get()
    }

    /**
     * Return an [EgaGDTConsentInteractor] to get, grant or revoke the GDT consent.
     */
    fun provideGdtConsentInteractor(): EgaGDTConsentInteractor {
        return daggerComponent.gdtConsentInteractor.get()
    }

    data class Configuration(
        val communicationConfiguration: CommunicationProvider.Configuration
    )

    object Factory : DependencyProvider.Factory<Configuration, GdtProvider>() {
        override fun create(configuration: Configuration): GdtProvider = GdtProvider(configuration)
    }
}
