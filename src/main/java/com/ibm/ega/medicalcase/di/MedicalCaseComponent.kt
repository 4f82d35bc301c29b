/*
 * Builds the singleton dependency graph for medical cases from a configuration the caller passes
 * in. The builder binds that configuration as an instance so the modules can inject it, and the
 * graph exposes the interactor lazily.
 */
package com.ibm.ega.medicalcase.di

import com.ibm.ega.medicalcase.EgaMedicalCaseInteractor
import com.ibm.ega.medicalcase.MedicalCaseProvider
import dagger.BindsInstance
import dagger.Component
import dagger.Lazy
import javax.inject.Singleton

@Singleton
@Component(modules = [MedicalCaseModule::class])
internal interface MedicalCaseComponent {

    /**
     * Dagger's Lazy waits until get() is first called before it builds the interactor.
     */
    val medicalCaseInteractor: Lazy<EgaMedicalCaseInteractor>

    @Component.Builder
    interface MedicalCaseComponentBuilder {

        fun build(): MedicalCaseComponent

        @BindsInstance
        fun configuration(configuration: MedicalCaseProvider.Configuration): MedicalCaseComponentBuilder
    }

    companion object {
        fun create(configuration: MedicalCaseProvider.Configuration): MedicalCaseComponent =
            DaggerMedicalCaseComponent.builder().configuration(configuration).build()
    }
}
