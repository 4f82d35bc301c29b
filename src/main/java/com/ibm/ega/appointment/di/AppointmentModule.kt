/*
 * Supplies the appointment component's bindings through two parts: an interface of @Binds
 * declarations that map concrete classes to the interfaces the component exposes, and a class of
 * @Provides factories. Most network plumbing comes from one CommunicationProvider, built from the
 * communication part of AppointmentProvider.Configuration, which hands each data source its HTTP
 * client, session, Gson and helpers. All three data sources share one named base-URL String that
 * is derived from the configured environment. The caches are singletons, each keyed by a property
 * of the model it holds.
 */
package com.ibm.ega.appointment.di

import com.ibm.ega.android.common.Cache
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.Listable
import com.ibm.ega.android.communication.CommunicationProvider
import com.ibm.ega.android.communication.converter.CodeableConceptConverter
import com.ibm.ega.android.communication.converter.ModelConverter
import com.ibm.ega.android.communication.interactor.toggle.EgaFeatureToggleInteractor
import com.ibm.ega.android.communication.models.dto.codeable.CodeableConceptDTO
import com.ibm.ega.android.communication.models.items.CodeableConcept
import com.ibm.ega.android.communication.models.items.Meta
import com.ibm.ega.android.communication.models.meta.MetaDTO
import com.ibm.ega.appointment.AppointmentProvider
import com.ibm.ega.appointment.EgaAppointmentInteractor
import com.ibm.ega.appointment.converter.AppointmentConverter
import com.ibm.ega.appointment.data.repositories.appointment.AppointmentNetworkDataSource
import com.ibm.ega.appointment.data.repositories.specialty.SpecialtyNetworkDataSource
import com.ibm.ega.appointment.data.repositories.type.AppointmentTypeNetworkDataSource
import com.ibm.ega.appointment.interactor.AppointmentInteractor
import com.ibm.ega.appointment.interactor.AppointmentTypeInteractor
import com.ibm.ega.appointment.interactor.SpecialtyInteractor
import com.ibm.ega.appointment.models.dto.AppointmentDTO
import com.ibm.ega.appointment.models.item.Appointment
import com.ibm.ega.appointment.models.item.AppointmentByProcedure
import com.ibm.ega.appointment.models.item.AppointmentType
import com.ibm.ega.appointment.models.item.Specialty
import com.ibm.ega.appointment.usecase.AppointmentCheckupExaminationUseCase
import com.ibm.ega.appointment.usecase.EgaAppointmentCheckupExaminationUseCase
import com.ibm.ega.medicalcase.EgaMedicalCaseInteractor
import com.ibm.ega.medicalcase.MedicalCaseProvider

import dagger.Binds
import dagger.Module
import dagger.Provides

import javax.inject.Named
import javax.inject.Singleton

/**
 * The outer module only aggregates the two nested modules and declares no bindings of its own, so
 * a new binding belongs in one of them.
 */
@Module(
    includes = [
        AppointmentModule.ProviderModule::class,
        AppointmentModule.BinderModule::class
    ]
)
class AppointmentModule {

    @Module
    interface BinderModule {

        @Binds
        fun bindCodeableConceptConverter(converter: CodeableConceptConverter): ModelConverter<CodeableConceptDTO, CodeableConcept>

        @Binds
        fun bindAppointmentInteractor(appointmentInteractor: AppointmentInteractor): EgaAppointmentInteractor

        @Binds
        fun bindAppointmentConverter(appointmentConverter: AppointmentConverter): ModelConverter<AppointmentDTO, Appointment>

        @Binds
        fun bindSpecialtyInteractor(interactor: SpecialtyInteractor): Listable<Specialty, EgaError>

        @Binds
        fun bindAppointmentTypeInteractor(interactor: AppointmentTypeInteractor): Listable<AppointmentType, EgaError>

    }

    @Module
    class ProviderModule {

        /**
         * Unscoped, so each request builds a new use case. It takes the concrete
         * AppointmentInteractor directly rather than going through bindAppointmentInteractor.
         */
        @Provides
        fun provideAppointmentCheckupUsecase(appointmentInteractor: AppointmentInteractor): EgaAppointmentCheckupExaminationUseCase =
            AppointmentCheckupExaminationUseCase(appointmentInteractor)

        @Provides
        @Singleton
        fun provideMetaConverter(communicationProvider: CommunicationProvider): ModelConverter<MetaDTO, Meta> =
            communicationProvider.provideMetaConverter()

        /**
         * Singleton, so every provider method here shares one CommunicationProvider instance, and
         * the factory receives only the communicationConfiguration part of the configuration.
         */
        @Provides
        @Singleton
        fun provideCommunicationProvider(configuration: AppointmentProvider.Configuration): CommunicationProvider =
            CommunicationProvider.Factory.get(configuration.communicationConfiguration)

        @Provides
        @Singleton
        fun provideFeatureToggleInteractor(communicationProvider: CommunicationProvider): EgaFeatureToggleInteractor =
            communicationProvider.provideFeatureToggleInteractor()

        @Provides
        @Singleton
        fun provideMedicalCaseProvider(configuration: AppointmentProvider.Configuration): MedicalCaseProvider =
            MedicalCaseProvider.Factory.get(MedicalCaseProvider.Configuration(configuration.communicationConfiguration))

        /**
         * The medical case provider is configured with the same communicationConfiguration as the
         * rest of this graph.
         */
        @Provides
        @Singleton
        fun provideMedicalCaseInteractor(medicalCaseProvider: MedicalCaseProvider): EgaMedicalCaseInteractor =
            medicalCaseProvider.provideMedicalCaseInteractor()

        /**
         * Appointments are keyed by localIdentifier, so two appointments with equal
         * localIdentifier values map to the same key.
         */
        @Provides
        @Singleton
        fun provideAppointmentCache(): Cache<in String, Appointment> =
            Cache.createStandardCache(Appointment::localIdentifier)

        /**
         * Appointment types and specialties are both keyed by their text, so entries with matching
         * text share a key within their cache.
         */
        @Provides
        @Singleton
        fun provideAppointmentTypeCache(): Cache<in String, AppointmentType> =
            Cache.createStandardCache(AppointmentType::text)

        @Provides
        @Singleton
        fun provideSpecialtyCache(): Cache<in String, Specialty> = Cache.createStandardCache(Specialty::text)

        /**
         * Keyed by procedureId, so there is one key per procedure.
         */
        @Provides
        @Singleton
        fun provideAppointmentByProcedureCache(): Cache<in String, AppointmentByProcedure> =
            Cache.createStandardCache(AppointmentByProcedure::procedureId)

        /**
         * Each data source calls provideSessionInteractor().connect() on its own, once, when
         * Dagger first builds that singleton. Only the appointment source also gets the converter
         * and the encryption, signing, meta and certificate helpers.
         */
        @Provides
        @Singleton
        fun provideAppointmentNetworkDataSource(
            communicationProvider: CommunicationProvider,
            @Named("appointmentUrl") appointmentUrl: String,
            appointmentConverter: AppointmentConverter
        ): AppointmentNetworkDataSource =
            AppointmentNetworkDataSource(
                httpClient = communicationProvider.provideOkHttpClient(),
                baseUrl = appointmentUrl,
                session = communicationProvider.provideSessionInteractor().connect(),
                converter = appointmentConverter,
                encryptionFacade = communicationProvider.provideEncryptionFascade(),
                dataSignFactory = communicationProvider.provideDataSignFactory(),
                metaDTOFactory = communicationProvider.provideMetaDtoFactory(),
                gson = communicationProvider.provideDefaultGson(),
                certificateService = communicationProvider.provideCertificateService()
            )

        /**
         * Built by placing the environment's baseUrl() after a fixed appointment-backend host
         * prefix and appending an api path that ends in a slash. As a singleton, it is computed
         * once per component.
         */
        @Provides
        @Named(APPOINTMENT_URL_QUALIFIER)
        @Singleton
        fun provideAppointmentUrl(configuration: AppointmentProvider.Configuration): String =
            "https://appointment-backend.${configuration.communicationConfiguration.environment.baseUrl()}/api/"

        /**
         * The type and specialty sources need only the HTTP client, base URL, session and Gson.
         */
        @Provides
        @Singleton
        fun provideAppointmentTypeNetworkDataSource(
            communicationProvider: CommunicationProvider,
            @Named(APPOINTMENT_URL_QUALIFIER) appointmentUrl: String
        ): AppointmentTypeNetworkDataSource =
            AppointmentTypeNetworkDataSource(
                httpClient = communicationProvider.provideOkHttpClient(),
                baseUrl = appointmentUrl,
                session = communicationProvider.provideSessionInteractor().connect(),
                gson = communicationProvider.provideDefaultGson()
            )

        @Provides
        @Singleton
        fun provideSpecialtyNetworkDataSource(
            communicationProvider: CommunicationProvider,
            @Named(APPOINTMENT_URL_QUALIFIER) appointmentUrl: String
        ): SpecialtyNetworkDataSource =
            SpecialtyNetworkDataSource(
                httpClient = communicationProvider.provideOkHttpClient(),
                baseUrl = appointmentUrl,
                session = communicationProvider.provideSessionInteractor().connect(),
                gson = communicationProvider.provideDefaultGson()
            )

    }
}

private const val APPOINTMENT_URL_QUALIFIER = "appointmentUrl"
