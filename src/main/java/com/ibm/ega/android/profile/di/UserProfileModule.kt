/*
 * Wires the profile feature's terms, user profile and consent objects into the Dagger graph.
 * Interface bindings map the Ega* abstractions to their concrete classes. Provider methods build
 * network data sources, repositories and converters, mostly from factories on
 * CommunicationProvider. Terms flow from TermsNetworkDataSource through TermsRepository and
 * TermsInteractor into LoadOrStoreTermsUseCase, while the user profile data source combines the
 * profile converters with session, encryption and certificate services. Two string qualifiers
 * select the URLs the terms data source calls.
 */
package com.ibm.ega.android.profile.di

import com.ibm.ega.android.common.Cache
import com.ibm.ega.android.communication.CommunicationProvider
import com.ibm.ega.android.communication.LocalUser
import com.ibm.ega.android.communication.converter.CodeableConceptConverter
import com.ibm.ega.android.communication.converter.CodeableConceptPlainConverter
import com.ibm.ega.android.communication.converter.ConsentConverter
import com.ibm.ega.android.communication.converter.ConsentLogEntryConverter
import com.ibm.ega.android.communication.converter.ModelConverter
import com.ibm.ega.android.communication.converter.coding.CodingConverter
import com.ibm.ega.android.communication.models.dto.codeable.CodeableConceptDTO
import com.ibm.ega.android.communication.models.dto.coding.CodingDTO
import com.ibm.ega.android.communication.models.items.CodeableConcept
import com.ibm.ega.android.communication.models.items.Coding
import com.ibm.ega.android.communication.models.items.Meta
import com.ibm.ega.android.communication.models.items.SymmetricKey
import com.ibm.ega.android.communication.models.meta.MetaDTO
import com.ibm.ega.android.communication.models.meta.SecurityDTO
import com.ibm.ega.android.profile.EgaClearProfileUseCase
import com.ibm.ega.android.profile.EgaLoadOrStoreTermsUseCase
import com.ibm.ega.android.profile.EgaTermsConsentInteractor
import com.ibm.ega.android.profile.EgaTermsInteractor
import com.ibm.ega.android.profile.EgaUserProfileInteractor
import com.ibm.ega.android.profile.ProfileProvider
import com.ibm.ega.android.profile.data.repositories.preferences.ProfilePreferencesDataSource
import com.ibm.ega.android.profile.data.repositories.terms.TermsNetworkDataSource
import com.ibm.ega.android.profile.data.repositories.terms.TermsRepository
import com.ibm.ega.android.profile.data.repositories.userprofile.UserProfileNetworkDataSource
import com.ibm.ega.android.profile.interactor.TermsConsentInteractor
import com.ibm.ega.android.profile.interactor.TermsInteractor
import com.ibm.ega.android.profile.interactor.UserProfileInteractor
import com.ibm.ega.android.profile.model.converter.CoreDataConverter
import com.ibm.ega.android.profile.model.converter.ExtendedCoreDataConverter
import com.ibm.ega.android.profile.model.converter.TermConverter
import com.ibm.ega.android.profile.model.converter.UserProfileConverter
import com.ibm.ega.android.profile.model.item.userprofile.UserProfile
import com.ibm.ega.android.profile.usecase.ClearProfileUseCase
import com.ibm.ega.android.profile.usecase.LoadOrStoreTermsUseCase

import dagger.Binds
import dagger.Module
import dagger.Provides

import javax.inject.Named
import javax.inject.Singleton

/**
 * Including the two nested modules lets a component list only UserProfileModule. Dagger installs
 * CommonModule once even when the component also names it directly.
 */
@Module(
    includes = [
        UserProfileModule.BinderModule::class,
        UserProfileModule.ProviderModule::class,
        CommonModule::class
    ]
)
internal class UserProfileModule {

    @Module
    interface BinderModule {
        @Binds
        fun bindUserProfileInteractor(interactor: UserProfileInteractor): EgaUserProfileInteractor

        @Binds
        fun bindClearProfileUseCase(useCase: ClearProfileUseCase): EgaClearProfileUseCase

        @Binds
        fun bindTermConsentInteractor(consentInteractor: TermsConsentInteractor): EgaTermsConsentInteractor
    }

    @Module
    class ProviderModule {

        /**
         * Prepends the https scheme and the static-content subdomain to the environment's
         * baseUrl() and ends with a slash, so relative paths can be appended. Being a scoped
         * singleton, it is computed once per component.
         */
        @Provides
        @Singleton
        @Named(STATIC_CONTENT_URL_QUALIFIER)
        fun provideProfileUrl(configuration: ProfileProvider.Configuration) =
            "https://static-content.${configuration.communicationConfiguration.environment.baseUrl()}/"

        /**
         * The HTTP client, Gson and error message converter are all taken from
         * CommunicationProvider. The client id sent with terms requests is the configuration's
         * identity provider tag.
         */
        @Singleton
        @Provides
        fun provideTermsNetworkDataSource(
            communicationProvider: CommunicationProvider,
            @Named(STATIC_CONTENT_URL_QUALIFIER) staticContentUrl: String,
            @Named(STATIC_WEB_CONTENT_URL) staticWebContentUrl: String,
            configuration: ProfileProvider.Configuration,
            termConverter: TermConverter
        ) = TermsNetworkDataSource(
            httpClient = communicationProvider.provideOkHttpClient(),
            staticContentUrl = staticContentUrl,
            staticWebContentUrl = staticWebContentUrl,
            clientId = configuration.identityProviderTag,
            termConverter = termConverter,
            gson = communicationProvider.provideDefaultGson(),
            errorMessageConverter = communicationProvider.provideErrorMessageConverter()
        )

        /**
         * Pairs the remote terms source with the profile preferences store. All inputs are
         * singletons, so the component holds exactly one repository.
         */
        @Provides
        @Singleton
        fun provideTermsRepository(
            network: TermsNetworkDataSource,
            profilePreferencesDataSource: ProfilePreferencesDataSource
        ) =
            TermsRepository(
                network = network,
                preferencesDataSource = profilePreferencesDataSource
            )

        /**
         * Depends on the EgaTermsInteractor abstraction rather than the repository, so Dagger
         * satisfies it through provideTermsInteractor below.
         */
        @Provides
        @Singleton
        fun provideLoadTermsUseCase(termsInteractor: EgaTermsInteractor): EgaLoadOrStoreTermsUseCase =
            LoadOrStoreTermsUseCase(termsInteractor)


        @Provides
        @Singleton
        fun provideTermsInteractor(termsRepository: TermsRepository): EgaTermsInteractor =
            TermsInteractor(termsRepository)

        /**
         * Unscoped: each injection calls provideLocalUser() again instead of reusing an earlier
         * result.
         */
        @Provides
        fun provideLocalUser(communicationProvider: CommunicationProvider): LocalUser =
            communicationProvider.provideLocalUser()

        /**
         * connect() is called on the session interactor once, while this singleton is built, and
         * its result is kept for the data source's lifetime. The base URL is the String bound
         * under the profileUrl qualifier, not the static content URL above. The extended core data
         * converter passed here is the same singleton that UserProfileConverter receives.
         */
        @Provides
        @Singleton
        fun provideUserProfileNetwork(
            communicationProvider: CommunicationProvider,
            @Named("profileUrl") profileUrl: String,
            userProfileConverter: UserProfileConverter,
            consentConverter: ConsentConverter,
            extendedCoreDataConverter: ExtendedCoreDataConverter
        ) =
            UserProfileNetworkDataSource(
                httpClient = communicationProvider.provideOkHttpClient(),
                baseUrl = profileUrl,
                session = communicationProvider.provideSessionInteractor()
                    .connect(),
                converter = userProfileConverter,
                converterConsent = consentConverter,
                extendedCoreDataConverter = extendedCoreDataConverter,
                encryptionFacade = communicationProvider.provideEncryptionFascade(),
                gson = communicationProvider.provideDefaultGson(),
                metaDTOFactory = communicationProvider.provideMetaDtoFactory(),
                certificateService = communicationProvider.provideCertificateService()
            )

        /**
         * Exposes the communication layer's converter so injections typed by the parameterized
         * ModelConverter<SecurityDTO, SymmetricKey> resolve to it.
         */
        @Provides
        @Singleton
        fun provideSecurityModelConverter(communicationProvider: CommunicationProvider): ModelConverter<SecurityDTO, SymmetricKey> =
            communicationProvider.provideSecurityModelConverter()

        /**
         * Each of the two core data converters gets its meta converter straight from
         * CommunicationProvider, not through the provideMetaConverter binding below.
         */
        @Provides
        @Singleton
        fun provideCoreDataConverter(communicationProvider: CommunicationProvider) =
            CoreDataConverter(metaConverter = communicationProvider.provideMetaConverter())

        @Provides
        @Singleton
        fun provideExtendedCoreDataConverter(communicationProvider: CommunicationProvider) =
            ExtendedCoreDataConverter(metaConverter = communicationProvider.provideMetaConverter())

        /**
         * Combines the two core data converters; both are singletons, so these are the same
         * instances the rest of the module receives.
         */
        @Provides
        @Singleton
        fun provideUserProfileConverter(
            coreDataConverter: CoreDataConverter,
            extendedCoreDataConverter: ExtendedCoreDataConverter
        ) =
            UserProfileConverter(
                coreDataConverter = coreDataConverter,
                extendedCoreDataConverter = extendedCoreDataConverter
            )

        /**
         * Builds ConsentConverter from the log-entry converter and the plain codeable concept
         * converter. The user profile network data source receives it as converterConsent.
         */
        @Provides
        @Singleton
        fun provideConsentHistoryConverter(
            consentLogEntryConverter: ConsentLogEntryConverter,
            codeableConceptPlainConverter: CodeableConceptPlainConverter
        ): ConsentConverter =
            ConsentConverter(consentLogEntryConverter, codeableConceptPlainConverter)

        /**
         * The cast is unchecked because generic arguments are erased at runtime. It exists only so
         * the instance can be bound under the parameterized ModelConverter type.
         */
        @Provides
        @Singleton
        fun provideCodeableConceptConverter(codingConverter: CodingConverter): ModelConverter<CodeableConceptDTO, CodeableConcept> =
            @Suppress("UNCHECKED_CAST")
            (CodeableConceptConverter(codingConverter) as ModelConverter<CodeableConceptDTO, CodeableConcept>)

        /**
         * Bound under ModelConverter<CodingDTO, Coding>; Dagger matches bindings by their exact
         * declared type, including type arguments.
         */
        @Provides
        @Singleton
        fun provideCodingConverter(): ModelConverter<CodingDTO, Coding> =
            com.ibm.ega.android.communication.converter.coding.CodingConverter()


        /**
         * Fully qualified no-argument constructor call; scoped, so ConsentConverter and any other
         * consumer share one log-entry converter.
         */
        @Provides
        @Singleton
        fun provideConsentLogEntryConverter(): ConsentLogEntryConverter =
            com.ibm.ega.android.communication.converter.ConsentLogEntryConverter()

        /**
         * Forwards the communication layer's meta converter so it can be injected by its
         * parameterized ModelConverter type.
         */
        @Provides
        @Singleton
        fun provideMetaConverter(communicationProvider: CommunicationProvider): ModelConverter<MetaDTO, Meta> =
            communicationProvider.provideMetaConverter()

        /**
         * One cache per component, created with UserProfile::id as the function that reads each
         * profile's id.
         */
        @Singleton
        @Provides
        fun provideUserProfileCache() =
            Cache.createStandardCache(UserProfile::id)

        /**
         * TermConverter takes no dependencies. Scoping it shares one instance with the terms data
         * source.
         */
        @Singleton
        @Provides
        fun provideTermConverter() = TermConverter()

        /**
         * Fixed external web content URL. Unlike provideProfileUrl, it does not vary with the
         * configured environment.
         */
        @Provides
        @Singleton
        @Named(STATIC_WEB_CONTENT_URL)
        fun provideStaticWebContentUrl() = "https://health-records.example/"
    }
}

const val STATIC_CONTENT_URL_QUALIFIER = "staticContentUrl"
const val STATIC_WEB_CONTENT_URL = "staticContentExternalUrl"
