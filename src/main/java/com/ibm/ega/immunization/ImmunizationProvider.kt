/*
 * Exposes immunization interactors and use cases built by a dependency-injection component.
 * Callers obtain an instance only through Factory with a Configuration wrapping the communication
 * settings. The constructor creates the component once from that configuration. Each provide
 * method then reads the matching component member through get().
 */
package com.ibm.ega.immunization

import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.EgaFilteringList
import com.ibm.ega.android.common.Listable
import com.ibm.ega.android.common.di.DependencyProvider
import com.ibm.ega.android.communication.CommunicationProvider
import com.ibm.ega.android.communication.models.items.ActivityDefinition
import com.ibm.ega.android.communication.models.items.ActivityDefinitionFilter
import com.ibm.ega.immunization.di.ImmunizationComponent
import com.ibm.ega.immunization.models.groupcode.item.ImmunizationGroup
import com.ibm.ega.immunization.models.reasoncode.ReasonCodePlain
import com.ibm.ega.immunization.models.vaccine.VaccineCodePlain
import com.ibm.ega.immunization.usecase.EgaImmunizationGroupDetailUseCase
import com.ibm.ega.immunization.usecase.EgaImmunizationGroupUseCase
import com.ibm.ega.immunization.usecase.EgaImmunizationStatusGroupUseCase

/**
 * The private constructor forces creation through Factory.
 */
class ImmunizationProvider private constructor(configuration: Configuration) : DependencyProvider {

    /**
     * The component is created once per provider instance, and every provide method draws from it.
     */
    private val daggerComponent = ImmunizationComponent.create(configuration)

    /**
     * get() runs again on every call, so whether callers share one interactor depends on the
     * component's scoping.
     */
    fun provideReasonCodeInteractor(): Listable<ReasonCodePlain, EgaError> =
        daggerComponent.reasonCodeInteractor.get()

    fun provideVaccineCodeInteractor(): Listable<VaccineCodePlain, EgaError> =
        daggerComponent.vaccineCodeInteractor.get()

    fun provideImmunizationInteractor(): EgaImmunizationInteractor =
        daggerComponent.immunizationInteractor.get()

    fun provideImmunizationGroupInteractor(): Listable<ImmunizationGroup, EgaError> =
        daggerComponent.immunizationGroupInteractor.get()

    fun provideImmunizationGroupUseCase(): EgaImmunizationGroupUseCase =
        daggerComponent.immunizationGroupUseCase.get()

    fun provideImmunizationGroupDetailUseCase(): EgaImmunizationGroupDetailUseCase =
        daggerComponent.immunizationGroupDetailUseCase.get()
    fun provideImmunizationStatusGroupUseCase(): EgaImmunizationStatusGroupUseCase =
        daggerComponent.immunizationStatusGroupUseCase.get()

    fun provideActivityDefinitionInteractor(): EgaFilteringList<ActivityDefinitionFilter, ActivityDefinition> =
        daggerComponent.activityDefinitionInteractor.get()

    /**
     * The return type is inferred from the component member rather than declared, unlike the other
     * provide methods.
     */
    fun provideConsentInteractor() = daggerComponent.consentInteractor.get()

    /**
     * Holds only the communication configuration, whose environment reaches the component through
     * this wrapper.
     */
    data class Configuration(
        val communicationConfiguration: CommunicationProvider.Configuration
    )

    object Factory :
        DependencyProvider.Factory<Configuration, ImmunizationProvider>() {
        // Called by the base Factory to build a new provider from the given configuration.
        override fun create(configuration: Configuration) =
            ImmunizationProvider(configuration)
    }

}
