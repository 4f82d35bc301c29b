/*
 * Builds the organization feature's dependency graph from a configuration and hands out its
 * interactor. Callers get an instance only through Factory.create, because the constructor is
 * private. The OrganizationComponent is created once per provider, and each
 * provideOrganizationInteractor call asks it for an instance through get().
 */
package com.ibm.ega.android.organization

import com.ibm.ega.android.common.di.DependencyProvider
import com.ibm.ega.android.communication.CommunicationProvider
import com.ibm.ega.android.organization.interactor.EgaOrganizationInteractor
import com.ibm.ega.android.practitioner.di.OrganizationComponent

class OrganizationProvider private constructor(configuration: Configuration)
    : DependencyProvider {
    object Factory : DependencyProvider.Factory<Configuration, OrganizationProvider>() {
        override fun create(configuration: Configuration): OrganizationProvider =
            OrganizationProvider(configuration)
    }

    private val organizationComponent =
        OrganizationComponent.create(configuration = configuration)

    /**
     * Provides a populated instance of [EgaOrganizationInteractor]
     */
    fun provideOrganizationInteractor(): EgaOrganizationInteractor =
        organizationComponent.organizationInteractor.get()

    /**
     * Holds only the communication settings, and this whole object is what
     * OrganizationComponent.create receives.
     */
    data class Configuration(val communicationConfiguration: CommunicationProvider.Configuration)
}
