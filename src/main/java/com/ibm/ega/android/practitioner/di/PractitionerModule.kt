/*
 * Wires the practitioner feature's Dagger graph: BinderModule maps interfaces such as
 * repositories, model transformers, identifier functions and the interactor onto concrete classes,
 * while ProviderModule builds the objects that need explicit construction. Network pieces all come
 * from one CommunicationProvider created from the bound configuration, which supplies the HTTP
 * client, session, Gson and crypto helpers to the data sources and transformers. Backend URLs are
 * derived from the configured environment and told apart by @Named qualifiers. Sibling feature
 * providers are created from the same communication configuration and feed the use cases that
 * combine their interactors with the practitioner interactor.
 */
package com.ibm.ega.android.practitioner.di

import com.ibm.ega.android.common.Cache
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.ModelTransformer
import com.ibm.ega.android.common.Repository
import com.ibm.ega.android.communication.CommunicationProvider
import com.ibm.ega.android.communication.converter.CodeableConceptConverter
import com.ibm.ega.android.communication.converter.ModelConverter
import com.ibm.ega.android.communication.converter.PractitionerConverter
import com.ibm.ega.android.communication.models.dto.codeable.CodeableConceptDTO
import com.ibm.ega.android.communication.models.items.CodeableConcept
import com.ibm.ega.android.communication.models.items.Practitioner
import com.ibm.ega.android.medication.MedicationProvider
import com.ibm.ega.android.organization.OrganizationProvider
import com.ibm.ega.android.practitioner.EgaPractitionerInteractor
import com.ibm.ega.android.practitioner.PractitionerProvider
import com.ibm.ega.android.practitioner.converter.PractitionerDetailConverter
import com.ibm.ega.android.practitioner.data.repositories.practitioner.PractitionerModelTransformer
import com.ibm.ega.android.practitioner.data.repositories.practitioner.PractitionerNetworkDataSource
import com.ibm.ega.android.practitioner.data.repositories.practitioner.PractitionerNetworkDatasourceTransformer
import com.ibm.ega.android.practitioner.data.repositories.practitioner.PractitionerRepository
import com.ibm.ega.android.practitioner.data.repositories.practitionerdetail.GetPractitionerDetailsUseCase
import com.ibm.ega.android.practitioner.data.repositories.practitionerdetail.PractitionerDetailDataSourceTransformer
import com.ibm.ega.android.practitioner.data.repositories.practitionerdetail.PractitionerDetailModelTransformer
import com.ibm.ega.android.practitioner.data.repositories.practitionerdetail.PractitionerDetailNetworkDataSource
import com.ibm.ega.android.practitioner.data.repositories.practitionerdetail.PractitionerDetailRepository
import com.ibm.ega.android.practitioner.interactor.PractitionerIdentifierProvider
import com.ibm.ega.android.practitioner.interactor.PractitionerInteractor
import com.ibm.ega.android.practitioner.models.item.PractitionerDetail
import com.ibm.ega.android.practitioner.usecase.EgaGeneratePractitionersUseCase
import com.ibm.ega.android.practitioner.usecase.EgaGetPractitionerDetailsUseCase
import com.ibm.ega.android.practitioner.usecase.EgaGetPractitionersWithOrganizationsUseCase
import com.ibm.ega.android.practitioner.usecase.GeneratePractitionersUseCase
import com.ibm.ega.android.practitioner.usecase.GetPractitionersWithOrganizationsUseCase
import com.ibm.ega.condition.ConditionProvider
import com.ibm.ega.encounter.EncounterProvider
import com.ibm.ega.immunization.ImmunizationProvider

import dagger.Binds
import dagger.Module
import dagger.Provides

import javax.inject.Named
import javax.inject.Singleton

@Module(
    includes = [
        PractitionerModule.BinderModule::class,
        PractitionerModule.ProviderModule::class
    ]
)
class PractitionerModule {

    @Module
    interface BinderModule {


        @Binds
        fun bindModelTransformer(modelTransformer: PractitionerModelTransformer): ModelTransformer<String, Practitioner>

        @Binds
        fun PractitionerDetailModelTransformer(modelTransformer: PractitionerDetailModelTransformer): ModelTransformer<String, PractitionerDetail>


        @Binds
        fun bindIdentifierProvider(practitionerIdentifierProvider: PractitionerIdentifierProvider): (@JvmSuppressWildcards Practitioner) -> String

        /**
         * Same wildcard handling as the practitioner identifier; providePractitionerDetailCache
         * depends on this binding to key detail entries.
         */
        @Binds
        fun bindDetailsIdentifierProvider(practitionerDetailIdentifierProvider: PractitionerDetailIdentifierProvider): (@JvmSuppressWildcards PractitionerDetail) -> String

        @Binds
        fun bindRepository(repository: PractitionerRepository): Repository<String, Practitioner, EgaError>

        @Binds
        fun bindInteractor(interactor: PractitionerInteractor): EgaPractitionerInteractor

        /**
         * The detail use case below asks for PractitionerDetailRepository directly, so consumers
         * of this interface and that use case both resolve to the same concrete class.
         */
        @Binds
        fun bindPractitionerDetailRepository(practitionerDetailRepository: PractitionerDetailRepository): Repository<String, PractitionerDetail, EgaError>


        @Binds
        fun bindCodeableConceptConverter(codeableConceptConverter: CodeableConceptConverter): ModelConverter<CodeableConceptDTO, CodeableConcept>

    }

    @Module
    class ProviderModule {

        @Provides
        @Named(ORGANIZATION_URL_QUALIFIER)
        @Singleton
        fun provideOrganizationUrl(configuration: PractitionerProvider.Configuration) =
            "https://organization-backend.${configuration.communicationConfiguration.environment.baseUrl()}/api/"

        /**
         * Same scheme as the organization URL but with the "practitioner-backend." host prefix;
         * only the practitioner network data source consumes it.
         */
        @Provides
        @Named(PRACTITIONER_URL_QUALIFIER)
        @Singleton
        fun providePractitionerUrl(configuration: PractitionerProvider.Configuration) =
            "https://practitioner-backend.${configuration.communicationConfiguration.environment.baseUrl()}/api/"

        /**
         * Every collaborator except the URL and the transformer comes from the shared
         * CommunicationProvider, so all practitioner requests go through its client, session and
         * Gson instance.
         */
        @Provides
        @Singleton
        fun providePractitionerNetworkDataSource(
            @Named(PRACTITIONER_URL_QUALIFIER) baseUrl: String,
            communicationProvider: CommunicationProvider,
            practitionerNetworkDatasourceTransformer: PractitionerNetworkDatasourceTransformer
        ) = PractitionerNetworkDataSource(
            baseUrl,
            communicationProvider.provideOkHttpClient(),
            communicationProvider.provideSessionInteractor().connect(),
            practitionerNetworkDatasourceTransformer,
            communicationProvider.provideDefaultGson()
        )

        /**
         * Gathers the communication provider's crypto, signing, meta and certificate helpers
         * together with the practitioner converter into the transformer used by the network data
         * source above.
         */
        @Provides
        @Singleton
        fun providePractitionerNetworkDatasourceTransformer(
            communicationProvider: CommunicationProvider,
            practitionerConverter: PractitionerConverter
        ) = PractitionerNetworkDatasourceTransformer(
            encryptionFacade = communicationProvider.provideEncryptionFascade(),
            dataSignFactory = communicationProvider.provideDataSignFactory(),
            metaDTOFactory = communicationProvider.provideMetaDtoFactory(),
            converter = practitionerConverter,
            certificateService = communicationProvider.provideCertificateService()
        )

        /**
         * Unscoped, so each injection site gets a fresh use case; the organization interactor is
         * pulled from the organization provider at creation time rather than injected directly.
         */
        @Provides
        fun providesGetPractitionersWithOrganizationsUseCase(
            practitionerInteractor: EgaPractitionerInteractor,
            organizationProvider: OrganizationProvider,
            @Named(ORGANIZATION_URL_QUALIFIER) uriReferencePrefix: String
        ): EgaGetPractitionersWithOrganizationsUseCase =
            GetPractitionersWithOrganizationsUseCase(
                practitionerInteractor = practitionerInteractor,
                organizationInteractor = organizationProvider.provideOrganizationInteractor(),
                uriReferencePrefix = uriReferencePrefix
            )

        /**
         * Singleton, so it keeps the one GetPractitionersWithOrganizationsUseCase instance it was
         * built with. It combines interactors from five feature providers with the practitioner
         * interactor, and every interactor is fetched once here when the use case is created.
         */
        @Provides
        @Singleton
        fun provideGeneratePractitionersUseCase(
            encounterProvider: EncounterProvider,
            immunizationProvider: ImmunizationProvider,
            medicationProvider: MedicationProvider,
            organizationProvider: OrganizationProvider,
            conditionProvider: ConditionProvider,
            practitionerInteractor: EgaPractitionerInteractor,
            getPractitionersWithOrganizationsUseCase: EgaGetPractitionersWithOrganizationsUseCase,
            @Named(ORGANIZATION_URL_QUALIFIER) uriReferencePrefix: String
        ): EgaGeneratePractitionersUseCase = GeneratePractitionersUseCase(
            encounterInteractor = encounterProvider.provideEncounterInteractor(),
            immunizationInteractor = immunizationProvider.provideImmunizationInteractor(),
            medicationInteractor = medicationProvider.provideMedicationInteractor(),
            organizationInteractor = organizationProvider.provideOrganizationInteractor(),
            practitionerInteractor = practitionerInteractor,
            conditionInteractor = conditionProvider.provideConditionInteractor(),
            getPractitionersWithOrganizationsUseCase = getPractitionersWithOrganizationsUseCase,
            uriReferencePrefix = uriReferencePrefix
        )

        @Provides
        @Singleton
        fun provideOrganizationProvider(configuration: PractitionerProvider.Configuration): OrganizationProvider =
            OrganizationProvider.Factory.get(OrganizationProvider.Configuration(configuration.communicationConfiguration))

        @Provides
        @Singleton
        fun provideImmunizationProvider(configuration: PractitionerProvider.Configuration): ImmunizationProvider =
            ImmunizationProvider.Factory.get(ImmunizationProvider.Configuration(configuration.communicationConfiguration))

        /**
         * Name kept as written; Dagger matches on the return type, not the method name.
         */
        @Provides
        @Singleton
        fun provideMecicationProvider(configuration: PractitionerProvider.Configuration): MedicationProvider =
            MedicationProvider.Factory.get(MedicationProvider.Configuration(configuration.communicationConfiguration))

        @Provides
        @Singleton
        fun provideEncounterProvider(configuration: PractitionerProvider.Configuration): EncounterProvider =
            EncounterProvider.Factory.get(EncounterProvider.Configuration(configuration.communicationConfiguration))

        @Provides
        @Singleton
        fun provideConditionProvider(configuration: PractitionerProvider.Configuration): ConditionProvider =
            ConditionProvider.Factory.get(ConditionProvider.Configuration(configuration.communicationConfiguration))

        /**
         * The cache derives each entry's key from the injected identifier function, so two
         * practitioners that map to the same identifier occupy one cache slot.
         */
        @Provides
        @Singleton
        fun provideCache(identifierProvider: (Practitioner) -> String) =
            Cache.createStandardCache<String, Practitioner>(identifierProvider)

        /**
         * Builds the detail data source from the communication provider's client, session and Gson
         * together with the detail transformer.
         */
        @Provides
        @Singleton
        fun provideActivityDefinitionNetworkDataSource(
            practitionerNetworkDatasourceTransformer: PractitionerDetailDataSourceTransformer,
            communicationProvider: CommunicationProvider
        ) = PractitionerDetailNetworkDataSource(
            baseUrl = "",
            httpClient = communicationProvider.provideOkHttpClient(),
            session = communicationProvider.provideSessionInteractor().connect(),
            transformer = practitionerNetworkDatasourceTransformer,
            gson = communicationProvider.provideDefaultGson()
        )


        /**
         * Unlike the practitioner transformer, this one receives only a converter and no crypto or
         * signing helpers from the communication provider.
         */
        @Provides
        @Singleton
        fun providePractitionerDetailNetworkDatasourceTransformer(
            practitionerDetailConverter: PractitionerDetailConverter
        ) =
            PractitionerDetailDataSourceTransformer(

                converter = practitionerDetailConverter
            )

        /**
         * Keys detail entries via PractitionerDetailIdentifierProvider, which returns the detail's
         * localIdentifier, so details sharing a localIdentifier collapse to one entry.
         */
        @Provides
        @Singleton
        fun providePractitionerDetailCache(identifierProvider: (PractitionerDetail) -> String) =
            Cache.createStandardCache<String, PractitionerDetail>(identifierProvider)


        /**
         * Takes the concrete repository class rather than the bound Repository interface; both
         * resolve to PractitionerDetailRepository.
         */
        @Provides
        @Singleton
        fun provideGetPractitionerDetailsUseCase(practitionerDetailRepository: PractitionerDetailRepository): EgaGetPractitionerDetailsUseCase =
            GetPractitionerDetailsUseCase(practitionerDetailRepository)

        /**
         * Re-exposes the communication provider's converter as a binding of its own so classes
         * built by Dagger here can inject it directly.
         */
        @Provides
        @Singleton
        fun provideSecurityModelConverter(communicationProvider: CommunicationProvider) =
            communicationProvider.provideSecurityModelConverter()

        @Provides
        @Singleton
        fun provideMetaConverter(communicationProvider: CommunicationProvider) =
            communicationProvider.provideMetaConverter()

        @Provides
        @Singleton
        fun provideCommunicationProvider(configuration: PractitionerProvider.Configuration) =
            CommunicationProvider.Factory.get(configuration.communicationConfiguration)

    }
}

private const val PRACTITIONER_URL_QUALIFIER = "practitionerUrl"
private const val ORGANIZATION_URL_QUALIFIER = "organizationUrl"
