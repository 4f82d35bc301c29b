/*
 * Assembles the practitioner object graph from PractitionerModule once a
 * PractitionerProvider.Configuration has been bound through the builder, and exposes the use cases
 * and interactor as Lazy handles. Because create() builds a new generated component each time,
 * @Singleton bindings such as the communication provider and the caches live per returned
 * component. Nothing behind these properties is instantiated until a Lazy's get() is called.
 */
package com.ibm.ega.android.practitioner.di

import com.ibm.ega.android.practitioner.EgaPractitionerInteractor
import com.ibm.ega.android.practitioner.PractitionerProvider
import com.ibm.ega.android.practitioner.usecase.EgaGeneratePractitionersUseCase
import com.ibm.ega.android.practitioner.usecase.EgaGetPractitionerDetailsUseCase
import com.ibm.ega.android.practitioner.usecase.EgaGetPractitionersWithOrganizationsUseCase

import dagger.BindsInstance
import dagger.Component
import dagger.Lazy

import javax.inject.Singleton

@Singleton
@Component(modules = [PractitionerModule::class])
interface PractitionerComponent {

    @Component.Builder
    interface PractitionerComponentBuilder {

        @BindsInstance
        fun configuration(configuration: PractitionerProvider.Configuration): PractitionerComponentBuilder

        fun build(): PractitionerComponent
    }

    companion object {
        fun create(configuration: PractitionerProvider.Configuration) =
            DaggerPractitionerComponent.builder().configuration(configuration).build()
    }

    val generatePractitionersUseCase: Lazy<EgaGeneratePractitionersUseCase>
    /**
     * The binding behind this property is unscoped, so this Lazy memoizes its own instance,
     * separate from the one held by the singleton generate-practitioners use case.
     */
    val getPractitionersWithOrganizationsUseCase: Lazy<EgaGetPractitionersWithOrganizationsUseCase>
    val practitionerDetailsUseCase: Lazy<EgaGetPractitionerDetailsUseCase>
    val practitionerInteractor: Lazy<EgaPractitionerInteractor>
}
