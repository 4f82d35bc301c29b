/*
 * Dagger wiring for the procedure feature. From a ProcedureProvider.Configuration it builds the
 * CommunicationProvider, EncounterProvider and AppointmentProvider, then the network data sources,
 * caches and use cases that depend on them. BinderModule maps concrete classes onto the interface
 * types callers inject. ProviderModule constructs every object that needs arguments taken from
 * another provider. OkHttpClientModule supplies the HTTP client that the procedure data source
 * receives.
 */
package com.ibm.ega.android.procedure.di

import com.ibm.ega.android.common.Cache
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.EgaFilteringList
import com.ibm.ega.android.common.Gettable
import com.ibm.ega.android.common.Savable
import com.ibm.ega.android.communication.CommunicationProvider
import com.ibm.ega.android.communication.converter.ActivityDefinitionPlainConverter
import com.ibm.ega.android.communication.converter.ConsentConverter
import com.ibm.ega.android.communication.converter.MetaConverter
import com.ibm.ega.android.communication.converter.ModelConverter
import com.ibm.ega.android.communication.data.repositories.activitydefinition.ActivityDefinitionNetworkDataSource
import com.ibm.ega.android.communication.data.repositories.activitydefinition.ActivityDefinitionRepository
import com.ibm.ega.android.communication.models.items.ActivityDefinition
import com.ibm.ega.android.communication.models.items.ActivityDefinitionFilter
import com.ibm.ega.android.communication.models.items.Meta
import com.ibm.ega.android.communication.models.meta.MetaDTO
import com.ibm.ega.android.procedure.EgaProcedureConsentInteractor
import com.ibm.ega.android.procedure.EgaProcedureInteractor
import com.ibm.ega.android.procedure.ProcedureProvider
import com.ibm.ega.android.procedure.converter.CheckupStatusRequestConverter
import com.ibm.ega.android.procedure.converter.CheckupStatusResponseConverter
import com.ibm.ega.android.procedure.converter.ProcedureConverter
import com.ibm.ega.android.procedure.data.repositories.procedure.ProcedureNetworkDataSource
import com.ibm.ega.android.procedure.interactor.ActivityDefinitionInteractor
import com.ibm.ega.android.procedure.interactor.ProcedureConsentInteractor
import com.ibm.ega.android.procedure.interactor.ProcedureInteractor
import com.ibm.ega.android.procedure.models.item.Procedure
import com.ibm.ega.android.procedure.models.item.ProceduresByEncounter
import com.ibm.ega.android.procedure.usecase.CheckupExaminationGroupStatusUseCase
import com.ibm.ega.android.procedure.usecase.CheckupExaminationGroupUseCase
import com.ibm.ega.android.procedure.usecase.CheckupExaminationsByActivityDefinitionUseCase
import com.ibm.ega.android.procedure.usecase.EgaCheckupExaminationGroupStatusUseCase
import com.ibm.ega.android.procedure.usecase.EgaCheckupExaminationGroupUseCase
import com.ibm.ega.android.procedure.usecase.EgaCheckupExaminationsByActivityDefinitionUseCase
import com.ibm.ega.android.procedure.usecase.appointment.AddProcedureToAppointmentUseCase
import com.ibm.ega.android.procedure.usecase.appointment.EgaAddProcedureToAppointmentUseCase
import com.ibm.ega.android.procedure.usecase.appointment.EgaGetAppointmentsFromProceduresUseCase
import com.ibm.ega.android.procedure.usecase.appointment.EgaGetProcedureOfAppointmentUseCase
import com.ibm.ega.android.procedure.usecase.appointment.EgaUpdateAppointmentProcedureUseCase
import com.ibm.ega.android.procedure.usecase.appointment.GetAppointmentsFromProceduresUseCase
import com.ibm.ega.android.procedure.usecase.appointment.GetProcedureOfAppointmentUseCase
import com.ibm.ega.android.procedure.usecase.appointment.UpdateAppointmentProcedureUseCase
import com.ibm.ega.android.procedure.usecase.encounter.EgaGetEncountersFromProceduresUseCase
import com.ibm.ega.android.procedure.usecase.encounter.EgaGetProcedureOfEncounterUseCase
import com.ibm.ega.android.procedure.usecase.encounter.GetEncountersFromProceduresUseCase
import com.ibm.ega.android.procedure.usecase.encounter.GetProcedureOfEncounterUseCase
import com.ibm.ega.appointment.AppointmentProvider
import com.ibm.ega.appointment.EgaAppointmentInteractor
import com.ibm.ega.appointment.models.item.Appointment
import com.ibm.ega.encounter.EncounterProvider
import dagger.Binds
import dagger.Module
import dagger.Provides
import java.util.HashMap
import javax.inject.Named
import javax.inject.Singleton
import okhttp3.OkHttpClient

/**
 * Both data-source providers read their base URL through this qualifier. Without it, their String
 * parameter would clash with any other String binding in the graph.
 */
private const val PROCEDURE_URL_QUALIFIER = "procedureUrl"

/**
 * The outer class declares no bindings of its own. Installing it pulls in all three nested modules
 * through `includes`, so a component only has to list ProcedureModule.
 */
@Module(includes = [ProcedureModule.BinderModule::class,
    ProcedureModule.ProviderModule::class, ProcedureModule.OkHttpClientModule::class])
class ProcedureModule {

    @Module
    interface BinderModule {
        @Binds
        fun bindProcedureInteractor(procedureInteractor: ProcedureInteractor): EgaProcedureInteractor

        @Binds
        fun bindConsentInteractor(consentInteractor: ProcedureConsentInteractor): EgaProcedureConsentInteractor

        /**
         * The ProcedureInteractor binding is exposed here under three types:
         * EgaProcedureInteractor, Savable and Gettable. Whether they share one instance depends on
         * the scope of ProcedureInteractor.
         */
        @Binds
        fun bindSavableProcedure(procedureInteractor: ProcedureInteractor): Savable<Procedure, EgaError>

        @Binds
        fun bindGettableProcedure(procedureInteractor: ProcedureInteractor): Gettable<String, Procedure>

        @Binds
        fun bindActivityDefinitionInteractor(interactor: ActivityDefinitionInteractor): EgaFilteringList<ActivityDefinitionFilter, ActivityDefinition>

        @Binds
        fun bindMetaConverter(converter: MetaConverter): ModelConverter<MetaDTO, Meta>

        @Binds
        fun bindGetProcedureOfAppointmentUseCase(useCase: GetProcedureOfAppointmentUseCase): EgaGetProcedureOfAppointmentUseCase

        @Binds
        fun bindUpdateAppointmentProcedureUseCase(useCase: UpdateAppointmentProcedureUseCase): EgaUpdateAppointmentProcedureUseCase

        @Binds
        fun bindAddProcedureToAppointmentUseCase(useCase: AddProcedureToAppointmentUseCase): EgaAddProcedureToAppointmentUseCase

        @Binds
        fun bindGetProcedureOfEncounterUseCase(useCase: GetProcedureOfEncounterUseCase): EgaGetProcedureOfEncounterUseCase

        /**
         * This parameter is satisfied by the appointment interactor that is provided at 230 from
         * the AppointmentProvider.
         */
        @Binds
        fun bindSavableAppointment(appointmentInteractor: EgaAppointmentInteractor): Savable<Appointment, EgaError>

        @Binds
        fun bindGetAppointmentsFromProceduresUseCase(useCase: GetAppointmentsFromProceduresUseCase): EgaGetAppointmentsFromProceduresUseCase

        @Binds
        fun bindCheckupExaminationGroupUseCase(useCase: CheckupExaminationGroupUseCase): EgaCheckupExaminationGroupUseCase

        @Binds
        fun bindCheckupExaminationGroupStatusUseCase(useCase: CheckupExaminationGroupStatusUseCase): EgaCheckupExaminationGroupStatusUseCase

        @Binds
        fun bindCheckupExaminationsByActivityDefinitionUseCase(useCase: CheckupExaminationsByActivityDefinitionUseCase): EgaCheckupExaminationsByActivityDefinitionUseCase
    }

    @Module
    class ProviderModule {
        @Singleton
        @Provides
        fun provideProcedureNetworkDataSource(
            @Named(PROCEDURE_URL_QUALIFIER) baseUrl: String,
            communicationProvider: CommunicationProvider,
            procedureConverter: ProcedureConverter,
            checkupStatusResponseConverter: CheckupStatusResponseConverter,
            checkupStatusRequestConverter: CheckupStatusRequestConverter,
            okHttpClient: OkHttpClient
        ) = ProcedureNetworkDataSource(
            baseUrl,
            communicationProvider.provideSessionInteractor().connect(),
            okHttpClient,
            procedureConverter,
            communicationProvider.provideEncryptionFascade(),
            communicationProvider.provideDefaultGson(),
            communicationProvider.provideDataSignFactory(),
            communicationProvider.provideMetaDtoFactory(),
            checkupStatusRequestConverter,
            checkupStatusResponseConverter,
            communicationProvider.provideCertificateService()
        )

        @Singleton
        @Provides
        fun provideGetProcedureOfAppointmentUseCase(
            procedureInteractor: ProcedureInteractor,
            appointmentInteractor: EgaAppointmentInteractor
        ) = GetProcedureOfAppointmentUseCase(procedureInteractor, appointmentInteractor)


        /**
         * Unlike the procedure source, this data source gets its transport from
         * `provideNetworkConnector()` rather than an OkHttpClient. Responses go through two
         * separate body parsers before reaching the two converters.
         */
        @Singleton
        @Provides
        fun provideActivityDefinitionNetworkDataSource(
            @Named(PROCEDURE_URL_QUALIFIER) baseUrl: String,
            communicationProvider: CommunicationProvider,
            converter: ConsentConverter,
            activityDefinitionPlainConverter: ActivityDefinitionPlainConverter
        ) = ActivityDefinitionNetworkDataSource(
            baseUrl, communicationProvider.provideNetworkConnector(),
            communicationProvider.provideActivityDefinitionDTOPlainBodyParser(),
            communicationProvider.provideConsentBodyParser(),
            activityDefinitionPlainConverter,
            converter
        )

        /**
         * The binding key is whatever type `provideSecurityModelConverter()` declares, because the
         * return type is inferred.
         */
        @Singleton
        @Provides
        fun provideSecurityModelConverter(communicationProvider: CommunicationProvider) =
            communicationProvider.provideSecurityModelConverter()

        @Singleton
        @Provides
        fun provideActivityDefinitionRepository(
            network: ActivityDefinitionNetworkDataSource,
            caches: MutableMap<ActivityDefinitionFilter?, @JvmSuppressWildcards Cache<String, ActivityDefinition>>
        ) = ActivityDefinitionRepository(network, caches)


        /**
         * Entries are keyed by the definition's url. `orEmpty()` turns a null url into the empty
         * string, so all definitions without a url share one key.
         */
        @Singleton
        @Provides
        fun provideActivityDefinitionCache() =
            Cache.createStandardCache<String, ActivityDefinition>(provider = { it.url.orEmpty() })

        /**
         * Procedures are keyed by their localIdentifier, so two procedures with the same local
         * identifier occupy one key.
         */
        @Singleton
        @Provides
        fun provideProcedureCache() =
            Cache.createStandardCache<String, Procedure>(provider = { it.localIdentifier })

        /**
         * Keyed by encounterId, which gives one ProceduresByEncounter entry per encounter id.
         */
        @Singleton
        @Provides
        fun provideProceduresByEncounterCache() =
            Cache.createStandardCache<String, ProceduresByEncounter>(provider = { it.encounterId })

        @Provides
        @Singleton
        @Named(PROCEDURE_URL_QUALIFIER)
        fun provideProcedureUrl(configuration: ProcedureProvider.Configuration) =
            "https://procedure-backend.${configuration.communicationConfiguration.environment.baseUrl()}/api/"

        /**
         * Can be used to cache different activity definitions with different filters.
         */
        @Singleton
        @Provides
        fun provideActivityDefinitionFilterHasMaps(): Map<ActivityDefinitionFilter, Cache<String, ActivityDefinition>> =
            HashMap<ActivityDefinitionFilter, Cache<String, ActivityDefinition>>()

        @Singleton
        @Provides
        fun provideGetEncountersFromProceduresUseCase(encounterProvider: EncounterProvider, procedureInteractor: ProcedureInteractor): EgaGetEncountersFromProceduresUseCase = GetEncountersFromProceduresUseCase(encounterProvider.provideEncounterInteractor(), procedureInteractor)

        /**
         * This binding is keyed by the concrete class, which BinderModule binds at 97. It takes
         * the EncounterProvider and asks it for the interactor itself.
         */
        @Singleton
        @Provides
        fun provideGetProcedureOfEncounterUseCase(procedureInteractor: ProcedureInteractor, encounterInteractor: EncounterProvider) = GetProcedureOfEncounterUseCase(procedureInteractor, encounterInteractor.provideEncounterInteractor())

        // Other providers
        @Singleton
        @Provides
        fun provideCommunicationProvider(configuration: ProcedureProvider.Configuration) =
            CommunicationProvider.Factory.get(configuration.communicationConfiguration)

        /**
         * It reuses the communication configuration from the procedure configuration, so encounter
         * calls target the same environment as procedure calls.
         */
        @Singleton
        @Provides
        fun provideEncounterProvider(configuration: ProcedureProvider.Configuration) =
            EncounterProvider.Factory.get(EncounterProvider.Configuration(configuration.communicationConfiguration))

        /**
         * It is built the same way as the encounter provider, from the same communication
         * configuration. Its interactor feeds the appointment use cases through the binding at
         * 230.
         */
        @Singleton
        @Provides
        fun provideAppointmentProvider(configuration: ProcedureProvider.Configuration) =
            AppointmentProvider.Factory.get(AppointmentProvider.Configuration(configuration.communicationConfiguration))

        /**
         * Dagger keys this binding by the declared return type of
         * `provideAppointmentInteractor()`, so that type must match the EgaAppointmentInteractor
         * parameters used at 100 and 141.
         */
        @Singleton
        @Provides
        fun provideAppointmentInteractor(appointmentProvider: AppointmentProvider) =
            appointmentProvider.provideAppointmentInteractor()
    }

    /**
     * Kept as its own nested module. The client comes from the singleton CommunicationProvider, so
     * the procedure data source shares that provider's HTTP setup.
     */
    @Module
    class OkHttpClientModule {
        @Singleton
        @Provides
        fun provideOkHttpClient(communicationProvider: CommunicationProvider): OkHttpClient =
            communicationProvider.provideOkHttpClient()
    }
}
