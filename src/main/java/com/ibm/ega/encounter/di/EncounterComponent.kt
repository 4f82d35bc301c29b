/*
 * Assembles the encounter dependency graph from one bound configuration object and hands out the
 * encounter, medical-case and feature-toggle interactors. Callers go through create, which feeds
 * the configuration into the generated builder before build.
 */
package com.ibm.ega.encounter.di

import com.ibm.ega.android.communication.interactor.toggle.EgaFeatureToggleInteractor
import com.ibm.ega.encounter.EgaEncounterInteractor
import com.ibm.ega.encounter.EncounterProvider
import com.ibm.ega.medicalcase.EgaMedicalCaseInteractor

import dagger.BindsInstance
import dagger.Component
import dagger.Lazy

import javax.inject.Singleton

@Singleton
@Component(modules = [EncounterModule::class])
interface EncounterComponent {

    /**
     * Each accessor returns a Dagger Lazy, so the interactor and its singleton dependencies are
     * built only on the first get().
     */
    val encounterInteractor: Lazy<EgaEncounterInteractor>
    val medicalCaseInteractor: Lazy<EgaMedicalCaseInteractor>
    val featureToggleInteractor: Lazy<EgaFeatureToggleInteractor>

    @Component.Builder
    interface EncounterComponentBuilder {

        @BindsInstance
        fun configuration(configuration: EncounterProvider.Configuration): EncounterComponent.EncounterComponentBuilder

        fun build(): EncounterComponent
    }

    companion object {

        fun create(
            configuration: EncounterProvider.Configuration
        ): EncounterComponent = DaggerEncounterComponent.builder()
                .configuration(configuration)
                .build()
    }
}
