/*
 * Builds the condition feature's Dagger graph from one ConditionProvider.Configuration. It hands
 * out its three interactors as Lazy, so each one is built only on its first get().
 */
package com.ibm.ega.condition.di

import com.ibm.ega.android.communication.interactor.toggle.EgaFeatureToggleInteractor
import com.ibm.ega.condition.ConditionProvider
import com.ibm.ega.condition.EgaConditionInteractor
import com.ibm.ega.medicalcase.EgaMedicalCaseInteractor
import dagger.BindsInstance
import dagger.Component
import dagger.Lazy
import javax.inject.Singleton

@Singleton
@Component(
    modules = [
        ConditionModule::class
    ]
)
internal interface ConditionComponent {
    val conditionInteractor: Lazy<EgaConditionInteractor>
    val featureToggleInteractor: Lazy<EgaFeatureToggleInteractor>
    val medicalCaseInteractor: Lazy<EgaMedicalCaseInteractor>

    @Component.Builder
    interface ConditionComponentBuilder {
        @BindsInstance
        fun configuration(configuration: ConditionProvider.Configuration): ConditionComponentBuilder

        fun build(): ConditionComponent
    }

    companion object {
        /**
         * Each call makes a new component with its own Singleton instances, and the configuration
         * must be bound before build().
         */
        fun create(configuration: ConditionProvider.Configuration): ConditionComponent = DaggerConditionComponent.builder()
            .configuration(configuration)
            .build()
    }
}
