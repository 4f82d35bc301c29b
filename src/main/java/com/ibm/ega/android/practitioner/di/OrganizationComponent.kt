/*
 * Builds a Dagger graph from OrganizationModule, seeded with an OrganizationProvider.Configuration
 * through the builder, and hands out the organization interactor behind Lazy so it is only
 * constructed on its first get().
 */
package com.ibm.ega.android.practitioner.di

import com.ibm.ega.android.organization.OrganizationProvider
import com.ibm.ega.android.organization.di.OrganizationModule
import com.ibm.ega.android.organization.interactor.EgaOrganizationInteractor

import dagger.BindsInstance
import dagger.Component
import dagger.Lazy

import javax.inject.Singleton

@Singleton
@Component(modules = [OrganizationModule::class])
interface OrganizationComponent {
    @Component.Builder
    interface OrganizationComponentBuilder {

        @BindsInstance
        fun configuration(configuration: OrganizationProvider.Configuration): OrganizationComponentBuilder

        fun build(): OrganizationComponent
    }

    companion object {
        fun create(configuration: OrganizationProvider.Configuration) =
            DaggerOrganizationComponent.builder().configuration(configuration).build()
    }

    val organizationInteractor: Lazy<EgaOrganizationInteractor>
}
