/*
 * Declares the Dagger singleton component that builds the immunization object graph from
 * ImmunizationModule plus a caller-supplied provider Configuration. Callers go through create(),
 * which hands the configuration to the generated builder and builds the component. Every
 * interactor and use case is exposed as dagger.Lazy, so nothing is constructed until its get() is
 * called.
 */
package com.ibm.ega.immunization.di

import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.Listable
import com.ibm.ega.immunization.EgaImmunizationConsentInteractor
import com.ibm.ega.immunization.EgaImmunizationInteractor
import com.ibm.ega.immunization.ImmunizationProvider
import com.ibm.ega.immunization.interactor.ActivityDefinitionInteractor
import com.ibm.ega.immunization.models.groupcode.item.ImmunizationGroup
import com.ibm.ega.immunization.models.reasoncode.ReasonCodePlain
import com.ibm.ega.immunization.models.vaccine.VaccineCodePlain
import com.ibm.ega.immunization.usecase.EgaImmunizationGroupDetailUseCase
import com.ibm.ega.immunization.usecase.EgaImmunizationGroupUseCase
import com.ibm.ega.immunization.usecase.EgaImmunizationStatusGroupUseCase

import dagger.BindsInstance
import dagger.Component
import dagger.Lazy

import javax.inject.Singleton

/**
 * DI component for the immunization provider.
 */
@Component(
    modules = [ImmunizationModule::class]
)
@Singleton
interface ImmunizationComponent {
    companion object {
        /**
         * Create an instance of the [ImmunizationComponent]
         * @param configuration The configuration for the immunization provider.
         */
        fun create(
            configuration: ImmunizationProvider.Configuration
        ): ImmunizationComponent {
            // DaggerImmunizationComponent is generated by Dagger from this interface; build()
            // throws IllegalStateException if configuration was not set first.
            return DaggerImmunizationComponent.builder().configuration(configuration).build()
        }
    }

    @Component.Builder
    interface ImmunizationProviderComponentBuilder {
        /**
         * Binds the given configuration as an instance in the graph, so module providers can
         * inject it directly.
         */
        @BindsInstance
        fun configuration(configuration: ImmunizationProvider.Configuration): ImmunizationProviderComponentBuilder

        fun build(): ImmunizationComponent
    }

    /**
     * Each Lazy constructs its target on first get() and returns that same instance on later
     * calls.
     */
    val immunizationInteractor: Lazy<EgaImmunizationInteractor>
    val immunizationGroupInteractor: Lazy<Listable<ImmunizationGroup, EgaError>>
    val vaccineCodeInteractor: Lazy<Listable<VaccineCodePlain, EgaError>>
    val reasonCodeInteractor: Lazy<Listable<ReasonCodePlain, EgaError>>
    val activityDefinitionInteractor: Lazy<ActivityDefinitionInteractor>
    val consentInteractor: Lazy<EgaImmunizationConsentInteractor>

    val immunizationStatusGroupUseCase: Lazy<EgaImmunizationStatusGroupUseCase>
    val immunizationGroupUseCase: Lazy<EgaImmunizationGroupUseCase>
    val immunizationGroupDetailUseCase: Lazy<EgaImmunizationGroupDetailUseCase>
}
