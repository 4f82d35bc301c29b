/*
 * Exposes the appointment feature's object graph as a Dagger component whose bindings come from
 * AppointmentModule. A caller passes an AppointmentProvider.Configuration to create, which hands
 * it to the generated builder, so any module binding that needs the configuration reads it from
 * there. Each accessor returns a Dagger Lazy: the object and its dependencies are built only on
 * that Lazy's first get(), and later calls return the same instance.
 */
package com.ibm.ega.appointment.di

import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.Listable
import com.ibm.ega.android.communication.converter.ModelConverter
import com.ibm.ega.android.communication.interactor.toggle.EgaFeatureToggleInteractor
import com.ibm.ega.appointment.AppointmentProvider
import com.ibm.ega.appointment.EgaAppointmentInteractor
import com.ibm.ega.appointment.models.dto.AppointmentDTO
import com.ibm.ega.appointment.models.item.Appointment
import com.ibm.ega.appointment.models.item.AppointmentType
import com.ibm.ega.appointment.models.item.Specialty
import com.ibm.ega.appointment.usecase.EgaAppointmentCheckupExaminationUseCase
import com.ibm.ega.medicalcase.EgaMedicalCaseInteractor

import dagger.BindsInstance
import dagger.Component
import dagger.Lazy

import javax.inject.Singleton

@Component(modules = [AppointmentModule::class])
@Singleton
interface AppointmentComponent {

    val appointmentInteractor: Lazy<EgaAppointmentInteractor>

    val appointmentConverter: Lazy<ModelConverter<AppointmentDTO, Appointment>>

    val specialtyInteractor: Lazy<Listable<Specialty, EgaError>>

    val appointmentTypeInteractor: Lazy<Listable<AppointmentType, EgaError>>

    val medicalCaseInteractor: Lazy<EgaMedicalCaseInteractor>

    val featureToggleInteractor: Lazy<EgaFeatureToggleInteractor>

    val appointmentCheckupExaminationUsecase: Lazy<EgaAppointmentCheckupExaminationUseCase>

    @Component.Builder
    interface AppointmentComponentBuilder {

        // The configuration is a required instance, and calling build without it makes the
        // generated builder throw IllegalStateException.
        @BindsInstance
        fun configuration(configuration: AppointmentProvider.Configuration): AppointmentComponentBuilder

        fun build(): AppointmentComponent
    }

    companion object {

        /**
         * Builds [AppointmentComponent]
         *
         * @param configuration Configuration for AppointmentProvider
         */
        fun create(configuration: AppointmentProvider.Configuration): AppointmentComponent =
            DaggerAppointmentComponent.builder()
                .configuration(configuration)
                .build()
    }

}
