package com.ibm.ega.appointment

import com.ibm.ega.android.common.Listable
import com.ibm.ega.android.common.di.DependencyProvider
import com.ibm.ega.android.common.model.Version
import com.ibm.ega.android.communication.CommunicationProvider
import com.ibm.ega.android.communication.converter.ModelConverter
import com.ibm.ega.android.communication.interactor.toggle.EgaFeatureToggleInteractor
import com.ibm.ega.appointment.di.AppointmentComponent
import com.ibm.ega.appointment.models.dto.AppointmentDTO
import com.ibm.ega.appointment.models.item.Appointment
import com.ibm.ega.appointment.models.item.AppointmentType
import com.ibm.ega.appointment.models.item.Specialty
import com.ibm.ega.appointment.usecase.EgaAppointmentCheckupExaminationUseCase
import com.ibm.ega.medicalcase.EgaMedicalCaseInteractor

/**
 * [DependencyProvider] for appointments, please access all classes through the provided getters.
 */
class AppointmentProvider private constructor(
    configuration: Configuration
) : DependencyProvider {
    /**
     * With the constructor private, this factory is the only way to build a provider.
     */
    object Factory : DependencyProvider.Factory<Configuration, AppointmentProvider>() {
        override fun create(configuration: Configuration) = AppointmentProvider(configuration)
    }

    /**
     * Only the communication configuration is needed; it is passed straight to
     * AppointmentComponent.create.
     */
    data class Configuration(
        val communicationConfiguration: CommunicationProvider.Configuration
    )

    /**
     * Built once per provider instance. Every provide* method goes through this component, so they
     * all share its configuration.
     */
    private val appointmentComponent = AppointmentComponent.create(configuration)

    /**
     * Provide an instance of the [EgaAppointmentInteractor]
     */
    fun provideAppointmentInteractor(): EgaAppointmentInteractor =
        appointmentComponent.appointmentInteractor.get()

    /**
     * Provide a [Listable] interactor for the [Specialty] of appointments
     */
    fun provideSpecialtyInteractor(): Listable<Specialty, AppointmentError> =
        appointmentComponent.specialtyInteractor.get()

    /**
     * Provide a [Listable] interactor for the [AppointmentType] of appointments
     */
    fun provideAppointmentTypeInteractor(): Listable<AppointmentType, AppointmentError> =
        appointmentComponent.appointmentTypeInteractor.get()

    /**
     * Provide an instance of the [EgaFeatureToggleInteractor]
     */
    fun provideFeatureToggleInteractor(): EgaFeatureToggleInteractor =
        appointmentComponent.featureToggleInteractor.get()

    /**
     * Provide an instance of the [EgaMedicalCaseInteractor]
     */
    fun provideMedicalCaseInteractor(): EgaMedicalCaseInteractor =
        appointmentComponent.medicalCaseInteractor.get()

    /**
     * Provide an instance of the [ModelConverter]
     */
    fun provideAppointmentConverter(): ModelConverter<AppointmentDTO, Appointment> =
        appointmentComponent.appointmentConverter.get()

    /**
     * Provide an instance of the [EgaAppointmentCheckupExaminationUseCase]
     */
    fun provideAppointmentCheckupExaminationUsecase(): EgaAppointmentCheckupExaminationUseCase = appointmentComponent.appointmentCheckupExaminationUsecase.get()

    /**
     * Only delegates to the default version from DependencyProvider.
     */
    override fun version(): Version = super.version()
}
