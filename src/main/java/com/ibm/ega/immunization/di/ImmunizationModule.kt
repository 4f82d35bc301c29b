/*
 * Wires the immunization feature into a Dagger graph: it exposes the immunization API base URL,
 * in-memory caches, network data sources and converters, and binds concrete interactors, use cases
 * and converters to the interfaces callers ask for. Nearly every network piece is taken from one
 * singleton CommunicationProvider, built from ImmunizationProvider.Configuration, which the
 * component must supply. The data sources combine that provider's HTTP client, session, Gson and
 * crypto helpers with the shared URL. Nested provider and binder modules hold all bindings, and
 * the outer module only includes them.
 */
package com.ibm.ega.immunization.di

import com.ibm.ega.android.common.Cache
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.EgaFilteringList
import com.ibm.ega.android.common.Listable
import com.ibm.ega.android.communication.CommunicationProvider
import com.ibm.ega.android.communication.converter.ActivityDefinitionPlainConverter
import com.ibm.ega.android.communication.converter.CodeableConceptConverter
import com.ibm.ega.android.communication.converter.CodeableConceptPlainConverter
import com.ibm.ega.android.communication.converter.ConsentConverter
import com.ibm.ega.android.communication.converter.ModelConverter
import com.ibm.ega.android.communication.data.repositories.activitydefinition.ActivityDefinitionNetworkDataSource
import com.ibm.ega.android.communication.data.repositories.activitydefinition.ActivityDefinitionRepository
import com.ibm.ega.android.communication.http.EgaNetworkConnector
import com.ibm.ega.android.communication.models.dto.ErrorMessageDTO
import com.ibm.ega.android.communication.models.dto.codeable.CodeableConceptDTO
import com.ibm.ega.android.communication.models.dto.codeable.CodeableConceptDTOPlain
import com.ibm.ega.android.communication.models.items.ActivityDefinition
import com.ibm.ega.android.communication.models.items.ActivityDefinitionFilter
import com.ibm.ega.android.communication.models.items.CodeableConcept
import com.ibm.ega.android.communication.models.items.ErrorMessage
import com.ibm.ega.android.communication.models.items.Meta
import com.ibm.ega.android.communication.models.items.SymmetricKey
import com.ibm.ega.android.communication.models.meta.MetaDTO
import com.ibm.ega.android.communication.models.meta.SecurityDTO
import com.ibm.ega.immunization.EgaImmunizationConsentInteractor
import com.ibm.ega.immunization.EgaImmunizationInteractor
import com.ibm.ega.immunization.ImmunizationProvider
import com.ibm.ega.immunization.converter.ImmunizationConverter
import com.ibm.ega.immunization.converter.ImmunizationStatusRequestConverter
import com.ibm.ega.immunization.converter.ImmunizationStatusResponseConverter
import com.ibm.ega.immunization.data.repositories.groupcode.ImmunizationGroupCodeDataSourceTransformer
import com.ibm.ega.immunization.data.repositories.groupcode.ImmunizationGroupNetworkDataSource
import com.ibm.ega.immunization.data.repositories.immunization.ImmunizationNetworkDataSource
import com.ibm.ega.immunization.data.repositories.reasoncode.ReasonCodeNetworkDataSource
import com.ibm.ega.immunization.data.repositories.vaccinecodes.VaccineCodeNetworkDataSource
import com.ibm.ega.immunization.interactor.ActivityDefinitionInteractor
import com.ibm.ega.immunization.interactor.ImmunizationConsentInteractor
import com.ibm.ega.immunization.interactor.ImmunizationGroupInteractor
import com.ibm.ega.immunization.interactor.ImmunizationInteractor
import com.ibm.ega.immunization.interactor.ReasonCodeInteractor
import com.ibm.ega.immunization.interactor.VaccineCodeInteractor
import com.ibm.ega.immunization.models.groupcode.item.ImmunizationGroup
import com.ibm.ega.immunization.models.immunization.Immunization
import com.ibm.ega.immunization.models.reasoncode.ReasonCodePlain
import com.ibm.ega.immunization.models.vaccine.VaccineCodePlain
import com.ibm.ega.immunization.models.vaccine.VaccineCodePlainMapper
import com.ibm.ega.immunization.usecase.EgaImmunizationGroupDetailUseCase
import com.ibm.ega.immunization.usecase.EgaImmunizationGroupUseCase
import com.ibm.ega.immunization.usecase.EgaImmunizationStatusGroupUseCase
import com.ibm.ega.immunization.usecase.ImmunizationGroupDetailUseCase
import com.ibm.ega.immunization.usecase.ImmunizationGroupUseCase
import com.ibm.ega.immunization.usecase.ImmunizationStatusGroupUseCase
import dagger.Binds
import dagger.Module
import dagger.Provides
import javax.inject.Named
import javax.inject.Singleton

/**
 * Qualifier name that keeps the API base URL apart from any other String in the graph; the
 * provider and every consumer must use this same constant.
 */
private const val IMMUNIZATION_URL_QUALIFIER = "immunizationUrl"

/**
 * The outer module declares nothing itself, so installing it brings in both nested modules through
 * this includes list.
 */
@Module(includes = [ImmunizationModule.BinderModule::class, ImmunizationModule.ProviderModule::class])
class ImmunizationModule {
    @Module
    class ProviderModule {

        /**
         * Root of the graph's network bindings; as a singleton, the factory is asked once per
         * component and every provider below reuses that instance.
         */
        @Provides
        @Singleton
        fun provideCommunicationProvider(configuration: ImmunizationProvider.Configuration): CommunicationProvider =
            CommunicationProvider.Factory.get(configuration.communicationConfiguration)

        @Provides
        @Named(IMMUNIZATION_URL_QUALIFIER)
        @Singleton
        fun provideImmunizationUrl(configuration: ImmunizationProvider.Configuration) =
            "https://immunization-backend.${configuration.communicationConfiguration.environment.baseUrl()}/api/"

        /**
         * These four providers only expose objects from the communication provider as graph
         * bindings, so other classes can inject them by type.
         */
        @Provides
        @Singleton
        fun provideNetworkConnector(communicationProvider: CommunicationProvider): EgaNetworkConnector =
            communicationProvider.provideNetworkConnector()

        @Provides
        @Singleton
        fun provideEgaErrorMessageConverter(communicationProvider: CommunicationProvider): ModelConverter<ErrorMessageDTO, ErrorMessage> =
            communicationProvider.provideErrorMessageConverter()

        @Provides
        @Singleton
        fun provideMetaConverter(communicationProvider: CommunicationProvider): ModelConverter<MetaDTO, Meta> =
            communicationProvider.provideMetaConverter()

        @Provides
        @Singleton
        fun provideSecurityModelConverter(communicationProvider: CommunicationProvider): ModelConverter<SecurityDTO, SymmetricKey> =
            communicationProvider.provideSecurityModelConverter()

        /**
         * Each cache is built with a property reference that picks the key for its items; here an
         * Immunization is keyed by its localIdentifier.
         */
        @Provides
        @Singleton
        fun provideImmunizationCache(): Cache<in String, Immunization> =
            Cache.createStandardCache(Immunization::localIdentifier)

        /**
         * Vaccine codes are keyed by their display text rather than by a code value.
         */
        @Provides
        @Singleton
        fun provideVaccineCache(): Cache<in String, VaccineCodePlain> =
            Cache.createStandardCache(VaccineCodePlain::displayText)

        /**
         * Reason codes are keyed by their text.
         */
        @Provides
        @Singleton
        fun provideReasonCodeCache(): Cache<in String, ReasonCodePlain> =
            Cache.createStandardCache(ReasonCodePlain::text)

        /**
         * Immunization groups are keyed by group name.
         */
        @Provides
        @Singleton
        fun provideImmunizationGroupCache(): Cache<in String, ImmunizationGroup> =
            Cache.createStandardCache(ImmunizationGroup::groupName)

        /**
         * The session is obtained with connect() while this provider runs, so it happens once when
         * the singleton is first requested. The positional arguments must follow the constructor's
         * parameter order.
         */
        @Provides
        @Singleton
        fun provideImmunizationGroupNetworkSource(
            communicationProvider: CommunicationProvider,
            @Named(IMMUNIZATION_URL_QUALIFIER) url: String,
            transformer: ImmunizationGroupCodeDataSourceTransformer,
            errorMessageConverter: ModelConverter<ErrorMessageDTO, ErrorMessage>
        ): ImmunizationGroupNetworkDataSource =
            ImmunizationGroupNetworkDataSource(
                communicationProvider.provideOkHttpClient(),
                url,
                communicationProvider.provideSessionInteractor().connect(),
                transformer,
                communicationProvider.provideDefaultGson(),
                errorMessageConverter
            )

        /**
         * Unlike the group source, the mapper is created here rather than injected, and no error
         * message converter is passed in.
         */
        @Provides
        @Singleton
        fun provideVaccineCodeNetworkSource(
            communicationProvider: CommunicationProvider,
            @Named(IMMUNIZATION_URL_QUALIFIER) url: String
        ): VaccineCodeNetworkDataSource =
            VaccineCodeNetworkDataSource(
                communicationProvider.provideOkHttpClient(),
                url,
                communicationProvider.provideSessionInteractor().connect(),
                VaccineCodePlainMapper(),
                communicationProvider.provideDefaultGson()
            )

        /**
         * Needs only the client, URL, session and Gson, with no mapper or error converter.
         */
        @Provides
        @Singleton
        fun provideReasonCodeNetworkSource(
            communicationProvider: CommunicationProvider,
            @Named(IMMUNIZATION_URL_QUALIFIER) url: String
        ): ReasonCodeNetworkDataSource =
            ReasonCodeNetworkDataSource(
                communicationProvider.provideOkHttpClient(),
                url,
                communicationProvider.provideSessionInteractor().connect(),
                communicationProvider.provideDefaultGson()
            )

        /**
         * Takes the concrete plain converter, which must be constructible by the graph. The binder
         * module also exposes it under its ModelConverter interface.
         */
        @Provides
        @Singleton
        fun provideImmunizationStatusResponseConverter(codeableConceptPlainConverter: CodeableConceptPlainConverter): ImmunizationStatusResponseConverter =
            ImmunizationStatusResponseConverter(codeableConceptPlainConverter)

        /**
         * The data source with the most dependencies: besides the shared HTTP client, URL, session
         * and Gson, it receives encryption, data signing, meta DTO creation and certificate
         * handling from the communication provider, plus converters for immunizations and for
         * status requests and responses. All of these are passed positionally.
         */
        @Provides
        @Singleton
        fun provideImmunizationNetworkSource(
            communicationProvider: CommunicationProvider,
            immunizationConverter: ImmunizationConverter,
            @Named(IMMUNIZATION_URL_QUALIFIER) url: String,
            immunizationStatusRequestConverter: ImmunizationStatusRequestConverter,
            immunizationStatusResponseConverter: ImmunizationStatusResponseConverter
        ): ImmunizationNetworkDataSource =
            ImmunizationNetworkDataSource(
                communicationProvider.provideOkHttpClient(),
                url,
                communicationProvider.provideSessionInteractor().connect(),
                communicationProvider.provideEncryptionFascade(),
                immunizationConverter,
                communicationProvider.provideDataSignFactory(),
                communicationProvider.provideMetaDtoFactory(),
                communicationProvider.provideDefaultGson(),
                immunizationStatusRequestConverter,
                immunizationStatusResponseConverter,
                communicationProvider.provideCertificateService()
            )

        /**
         * This source goes through the network connector and the provider's body parsers instead
         * of a raw HTTP client. The URL is passed first here, unlike the other data sources.
         */
        @Provides
        @Singleton
        fun provideActivityDefinitionNetworkDataSource(
            @Named(IMMUNIZATION_URL_QUALIFIER) baseUrl: String,
            communicationProvider: CommunicationProvider,
            converter: ConsentConverter,
            activityDefinitionPlainConverter: ActivityDefinitionPlainConverter
        ): ActivityDefinitionNetworkDataSource =
            ActivityDefinitionNetworkDataSource(
                baseUrl,
                communicationProvider.provideNetworkConnector(),
                communicationProvider.provideActivityDefinitionDTOPlainBodyParser(),
                communicationProvider.provideConsentBodyParser(),
                activityDefinitionPlainConverter,
                converter
            )

        /**
         * The repository receives the singleton map of per-filter caches, so every repository user
         * reads and fills the same caches.
         */
        @Provides
        @Singleton
        fun provideActivityDefinitionRepository(
            network: ActivityDefinitionNetworkDataSource,
            caches: MutableMap<ActivityDefinitionFilter?, Cache<String, ActivityDefinition>>
        ) =
            ActivityDefinitionRepository(network, caches)

        /**
         * Starts as an empty HashMap; entries pair a filter with a cache of activity definitions
         * keyed by String. As a singleton it lives as long as the component.
         */
        @Provides
        @Singleton
        fun provideActivityDefinitionFilterHasMaps()
                : MutableMap<ActivityDefinitionFilter, Cache<String, ActivityDefinition>> =
            HashMap()
    }

    @Module
    interface BinderModule {
        @Binds
        fun bindImmunizationInteractor(interactor: ImmunizationInteractor): EgaImmunizationInteractor

        @Binds
        fun bindConsentInteractor(consentInteractor: ImmunizationConsentInteractor): EgaImmunizationConsentInteractor

        /**
         * The three Listable bindings here and below differ only in their item type argument, and
         * Dagger tells them apart by that argument alone.
         */
        @Binds
        fun bindVaccineCodeInteractor(interactor: VaccineCodeInteractor): Listable<VaccineCodePlain, EgaError>

        @Binds
        fun bindReasonCodeInteractor(interactor: ReasonCodeInteractor): Listable<ReasonCodePlain, EgaError>

        @Binds
        fun bindImmunizationGroupInteractor(interactor: ImmunizationGroupInteractor): Listable<ImmunizationGroup, EgaError>

        /**
         * Exposes activity definitions as a list that can be filtered by ActivityDefinitionFilter,
         * matching the keys of the cache map above.
         */
        @Binds
        fun bindActivityDefinitionInteractor(interactor: ActivityDefinitionInteractor): EgaFilteringList<ActivityDefinitionFilter, ActivityDefinition>

        @Binds
        fun bindImmunizationGroupUseCase(useCase: ImmunizationGroupUseCase): EgaImmunizationGroupUseCase

        @Binds
        fun binEgaImmunizationStatusGroupUseCase(useCase: ImmunizationStatusGroupUseCase): EgaImmunizationStatusGroupUseCase

        @Binds
        fun bindImmunizationGroupDetailUseCase(useCase: ImmunizationGroupDetailUseCase): EgaImmunizationGroupDetailUseCase

        /**
         * Both codeable concept converters produce CodeableConcept and differ only in their DTO
         * source type, structured or plain.
         */
        @Binds
        fun bindCodeableConceptConverter(codeableConceptConverter: CodeableConceptConverter): ModelConverter<CodeableConceptDTO, CodeableConcept>

        @Binds
        fun bindCodeableConceptPlainConverter(converter: CodeableConceptPlainConverter): ModelConverter<CodeableConceptDTOPlain, CodeableConcept>
    }
}
