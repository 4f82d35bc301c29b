/*
 * Wires the organization feature's object graph for Dagger. A provider module builds concrete
 * objects: the backend URL, the network data source, its transformer, a cache, a security
 * converter and the CommunicationProvider, which most of the others draw their collaborators from.
 * A binder module maps concrete converters, the interactor and the repository to the interfaces
 * that consumers inject. The URL reaches the data source through a named qualifier, because a
 * plain String binding would be ambiguous.
 */
package com.ibm.ega.android.organization.di

import com.ibm.ega.android.common.Cache
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.Repository
import com.ibm.ega.android.communication.CommunicationProvider
import com.ibm.ega.android.communication.converter.CodeableConceptConverter
import com.ibm.ega.android.communication.converter.MetaConverter
import com.ibm.ega.android.communication.converter.ModelConverter
import com.ibm.ega.android.communication.converter.OrganizationConverter
import com.ibm.ega.android.communication.models.dto.codeable.CodeableConceptDTO
import com.ibm.ega.android.communication.models.items.CodeableConcept
import com.ibm.ega.android.communication.models.items.Meta
import com.ibm.ega.android.communication.models.items.Organization
import com.ibm.ega.android.communication.models.items.SymmetricKey
import com.ibm.ega.android.communication.models.meta.MetaDTO
import com.ibm.ega.android.communication.models.meta.SecurityDTO
import com.ibm.ega.android.organization.OrganizationProvider
import com.ibm.ega.android.organization.data.repositories.OrganisationRepository
import com.ibm.ega.android.organization.data.repositories.OrganizationNetworkDataSource
import com.ibm.ega.android.organization.data.repositories.OrganizationNetworkDataSourceTransformer
import com.ibm.ega.android.organization.interactor.EgaOrganizationInteractor
import com.ibm.ega.android.organization.interactor.OrganizationInteractor
import dagger.Binds
import dagger.Provides
import javax.inject.Named
import javax.inject.Singleton

/**
 * Including both nested modules lets a component list only OrganizationModule and still get every
 * provision and binding.
 */
@dagger.Module(includes = [OrganizationModule.BinderModule::class, OrganizationModule.ProviderModule::class])
class OrganizationModule {


    @dagger.Module
    class ProviderModule {

        @Provides
        @Singleton
        @Named(ORGANIZATION_URL_QUALIFIER)
        fun provideOrganizationUrl(configuration: OrganizationProvider.Configuration) =
                "https://organization-backend.${configuration.communicationConfiguration.environment.baseUrl()}/api/"

        /**
         * Calls connect() on the session interactor at the moment the data source is built.
         * Because the binding is a singleton, this happens once per component.
         */
        @Provides
        @Singleton
        fun provideAppointmentNetworkDataSource(
                communicationProvider: CommunicationProvider,
                @Named(ORGANIZATION_URL_QUALIFIER) organizationUrl: String,
                organizationNetworkDataSourceTransformer: OrganizationNetworkDataSourceTransformer
        ): OrganizationNetworkDataSource {
            return OrganizationNetworkDataSource(
                    baseUrl = organizationUrl,
                    session = communicationProvider.provideSessionInteractor().connect(),
                    httpClient = communicationProvider.provideOkHttpClient(),
                    gson = communicationProvider.provideDefaultGson(),
                    organizationNetworkDataSourceTransformer = organizationNetworkDataSourceTransformer
            )
        }

        /**
         * Every encryption-related collaborator comes from the same CommunicationProvider, so the
         * transformer shares that provider's facade, signing, meta and certificate services.
         */
        @Provides
        @Singleton
        fun provideOrganizationNetworkDatasourceTransformer(
                communicationProvider: CommunicationProvider,
                organizationConverter: OrganizationConverter
        ): OrganizationNetworkDataSourceTransformer =
                OrganizationNetworkDataSourceTransformer(
                        encryptionFacade = communicationProvider.provideEncryptionFascade(),
                        converter = organizationConverter,
                        dataSignFactory = communicationProvider.provideDataSignFactory(),
                        metaDTOFactory = communicationProvider.provideMetaDtoFactory(),
                        certificateService = communicationProvider.provideCertificateService()
                )

        /**
         * Cached organizations are keyed by their localIdentifier, which matches the String key
         * type of the repository binding.
         */
        @Singleton
        @Provides
        fun provideCache(): Cache<in String, Organization> = Cache.createStandardCache(Organization::localIdentifier)

        /**
         * Re-exposes the provider's security converter as a binding, so classes in this graph can
         * inject ModelConverter<SecurityDTO, SymmetricKey> directly.
         */
        @Singleton
        @Provides
        fun provideSecurityModelConverter(communicationProvider: CommunicationProvider): ModelConverter<SecurityDTO, SymmetricKey> =
                communicationProvider.provideSecurityModelConverter()

        /**
         * A single CommunicationProvider is created per component from the communication part of
         * the configuration, and all the provider methods above share it.
         */
        @Singleton
        @Provides
        fun provideCommunicationProvider(configuration: OrganizationProvider.Configuration): CommunicationProvider {
            return CommunicationProvider.Factory.get(configuration = configuration.communicationConfiguration)
        }
    }

    @dagger.Module
    interface BinderModule {

        @Binds
        fun bindCodeableConceptConverter(codeableConceptConverter: CodeableConceptConverter): ModelConverter<CodeableConceptDTO, CodeableConcept>

        @Binds
        fun bindMetaConverter(converter: MetaConverter): ModelConverter<MetaDTO, Meta>

        @Binds
        fun bindOrganizationInteractor(organisationInteractor: OrganizationInteractor): EgaOrganizationInteractor

        /**
         * The in-projection on the key type follows the Repository interface's declared variance.
         */
        @Binds
        fun bindRepository(repository: OrganisationRepository): Repository<in String, Organization, EgaError>

    }

}

private const val ORGANIZATION_URL_QUALIFIER = "organizationUrl"
