/*
 * Wires the GDT feature's dependencies from a single GdtProvider.Configuration. Backend URLs are
 * built from the configured environment's base URL. The shared communication services come from a
 * CommunicationProvider created from the same configuration's communicationConfiguration. Those
 * services are then fed into the network data sources, which the repository, profile interactor
 * and registration use case consume. Several bindings share the String type, so @Named qualifiers
 * from the companion constants tell them apart. Every provider except the session state is
 * @Singleton, so one instance is shared per component.
 */
package com.ibm.ega.android.gdt.di

import com.ibm.ega.android.common.Cache
import com.ibm.ega.android.communication.CommunicationProvider
import com.ibm.ega.android.communication.converter.ModelConverter
import com.ibm.ega.android.communication.http.EgaNetworkConnector
import com.ibm.ega.android.communication.models.items.Meta
import com.ibm.ega.android.communication.models.items.SymmetricKey
import com.ibm.ega.android.communication.models.meta.MetaDTO
import com.ibm.ega.android.communication.models.meta.SecurityDTO
import com.ibm.ega.android.communication.session.SessionState
import com.ibm.ega.android.gdt.EgaGdtProfileInteractor
import com.ibm.ega.android.gdt.GdtProvider
import com.ibm.ega.android.gdt.converter.GdtProfileConverter
import com.ibm.ega.android.gdt.data.repositories.gdt.GdtConsentNetworkDataSource
import com.ibm.ega.android.gdt.data.repositories.gdt.GdtProfileNetworkDataSource
import com.ibm.ega.android.gdt.data.repositories.gdt.GdtProfileRepository
import com.ibm.ega.android.gdt.data.repositories.gdt.GdtRepository
import com.ibm.ega.android.gdt.interactor.GdtProfileInteractor
import com.ibm.ega.android.gdt.models.item.GdtProfile
import com.ibm.ega.android.gdt.usecase.EgaGdtRegistrationUseCase
import com.ibm.ega.android.gdt.usecase.GdtRegistrationUseCase
import com.ibm.ega.android.organization.OrganizationProvider
import com.ibm.ega.android.organization.interactor.EgaOrganizationInteractor
import com.ibm.ega.android.practitioner.PractitionerProvider
import dagger.Module
import dagger.Provides
import io.reactivex.Observable
import javax.inject.Named
import javax.inject.Singleton
import okhttp3.OkHttpClient

/**
 * Including ProviderModule means a component that lists only GdtModule still receives every
 * binding declared below.
 */
@Module(includes = [GdtModule.ProviderModule::class])
class GdtModule {

    @Module
    class ProviderModule {

        /**
         * Each backend URL is formed as a fixed service prefix, a dot, the environment's baseUrl()
         * and a path. Switching environment therefore moves all backends together.
         */
        @Named(ORGANIZATION_URL_QUALIFIER)
        @Singleton
        @Provides
        fun provideOrganizationUrl(configuration: GdtProvider.Configuration): String =
            "https://organization-backend.${configuration.communicationConfiguration.environment.baseUrl()}/api/"

        @Named(GDT_PROFILE_URL_QUALIFIER)
        @Singleton
        @Provides
        fun provideGdtProfileUrl(configuration: GdtProvider.Configuration): String =
            "https://practitioner-backend.${configuration.communicationConfiguration.environment.baseUrl()}/api/"

        /**
         * Unlike the other two backend URLs, this one points at a concrete service path and has no
         * trailing slash.
         */
        @Named(GDT_CONSENT_URL_QUALIFIER)
        @Singleton
        @Provides
        fun provideRevokeConsentUrl(configuration: GdtProvider.Configuration): String =
            "https://user-profile-backend.${configuration.communicationConfiguration.environment.baseUrl()}/api/userprofile/services/gdt"

        /**
         * The organization backend URL is passed in as the URI reference prefix. Organization
         * references produced by registration therefore point at the same host used elsewhere in
         * this module.
         */
        @Provides
        @Singleton
        fun provideGdtRegistrationUseCase(
            gdtProfileInteractor: EgaGdtProfileInteractor,
            practitionerProvider: PractitionerProvider,
            organizationInteractor: EgaOrganizationInteractor,
            @Named(ORGANIZATION_URL_QUALIFIER) uriReferencePrefix: String
        ): EgaGdtRegistrationUseCase =
            GdtRegistrationUseCase(
                gdtProfileInteractor,
                practitionerProvider.providePractitionerInteractor(),
                organizationInteractor,
                uriReferencePrefix
            )

        /**
         * This is taken directly from the environment rather than built from baseUrl(), so its
         * host can differ from the backend URLs.
         */
        @Named(GDT_IDENTITY_PROVIDER_URL_QUALIFIER)
        @Singleton
        @Provides
        fun provideIdentityProviderUrl(configuration: GdtProvider.Configuration): String =
            configuration.communicationConfiguration.environment.identityProviderUrl()

        @Singleton
        @Provides
        fun provideNetworkConnector(communicationProvider: CommunicationProvider): EgaNetworkConnector =
            communicationProvider.provideNetworkConnector()

        /**
         * connect() is called once here, when the singleton is created. The data source then
         * receives that session-state observable together with the provider's encryption, signing,
         * meta and certificate services.
         */
        @Singleton
        @Provides
        fun provideGdtProfileNetworkDataSource(
            @Named(GDT_PROFILE_URL_QUALIFIER) baseUrl: String,
            communicationProvider: CommunicationProvider,
            procedureConverter: GdtProfileConverter,
            okHttpClient: OkHttpClient
        ): GdtProfileNetworkDataSource = GdtProfileNetworkDataSource(
            baseUrl,
            communicationProvider.provideSessionInteractor().connect(),
            okHttpClient,
            procedureConverter,
            communicationProvider.provideEncryptionFascade(),
            communicationProvider.provideDefaultGson(),
            communicationProvider.provideDataSignFactory(),
            communicationProvider.provideMetaDtoFactory(),
            communicationProvider.provideCertificateService()
        )

        /**
         * The return type is inferred from the constructor, so the binding's key is
         * GdtConsentNetworkDataSource itself.
         */
        @Singleton
        @Provides
        fun provideGdtConsentNetworkDataSource(
            @Named(GDT_CONSENT_URL_QUALIFIER) baseUrl: String,
            communicationProvider: CommunicationProvider
        ) = GdtConsentNetworkDataSource(baseUrl, communicationProvider.provideNetworkConnector())

        /**
         * Cached profiles are keyed by their localIdentifier. Declaring the key as "in String"
         * lets the cache be injected wherever a String-keyed consumer is expected.
         */
        @Singleton
        @Provides
        fun provideGdtProfileCache(): Cache<in String, GdtProfile> =
            Cache.createStandardCache(GdtProfile::localIdentifier)

        @Singleton
        @Provides
        fun provideGdtRepository(
            gdtConsentNetworkDataSource: GdtConsentNetworkDataSource
        ): GdtRepository =
            GdtRepository(gdtConsentNetworkDataSource)

        /**
         * The interactor is bound to its EgaGdtProfileInteractor interface, so consumers depend
         * only on that type.
         */
        @Singleton
        @Provides
        fun provideGdtProfileInteractor(
            gdtRepository: GdtProfileRepository
        ): EgaGdtProfileInteractor =
            GdtProfileInteractor(gdtRepository)

        @Singleton
        @Provides
        fun provideOrganizationInteractor(organizationProvider: OrganizationProvider): EgaOrganizationInteractor =
            organizationProvider.provideOrganizationInteractor()

        /**
         * This binding has no scope, so every injection site triggers a fresh connect() call on
         * the session interactor.
         */
        @Provides
        fun provideSessionState(communicationProvider: CommunicationProvider): Observable<SessionState> =
            communicationProvider.provideSessionInteractor().connect()

        @Singleton
        @Provides
        fun provideSecurityModelConverter(
            communicationProvider: CommunicationProvider
        ): ModelConverter<SecurityDTO, SymmetricKey> = communicationProvider.provideSecurityModelConverter()


        @Singleton
        @Provides
        fun provideMetaConverter(
            communicationProvider: CommunicationProvider
        ): ModelConverter<MetaDTO, Meta> = communicationProvider.provideMetaConverter()

        /**
         * All communication services in this graph come from this single provider. They share one
         * configuration and, within a component, one instance.
         */
        @Singleton
        @Provides
        fun provideCommunicationProvider(configuration: GdtProvider.Configuration): CommunicationProvider =
            CommunicationProvider.Factory.get(configuration.communicationConfiguration)

        /**
         * The practitioner and organization providers are built with the same
         * communicationConfiguration. They therefore talk to the same environment as the GDT data
         * sources.
         */
        @Singleton
        @Provides
        fun providePractitionerProvider(configuration: GdtProvider.Configuration): PractitionerProvider =
            PractitionerProvider.Factory.get(
                PractitionerProvider.Configuration(communicationConfiguration = configuration.communicationConfiguration)
            )

        @Singleton
        @Provides
        fun provideOrganizationProvider(configuration: GdtProvider.Configuration): OrganizationProvider =
            OrganizationProvider.Factory.get(
                OrganizationProvider.Configuration(communicationConfiguration = configuration.communicationConfiguration)
            )

        @Singleton
        @Provides
        fun provideOkHttpClient(communicationProvider: CommunicationProvider): OkHttpClient =
            communicationProvider.provideOkHttpClient()
    }

    companion object {
        const val ORGANIZATION_URL_QUALIFIER = "organizationUrl"
        const val GDT_PROFILE_URL_QUALIFIER = "gdtProfileUrl"
        const val GDT_CONSENT_URL_QUALIFIER = "consentUrl"
        const val GDT_IDENTITY_PROVIDER_URL_QUALIFIER = "identityProviderUrl"
    }
}
