/*
 * Wires the communication layer's object graph through nested modules. OkHttpClientModule builds
 * the shared authenticated HTTP client, and ProviderModule builds Gson, service URLs, data
 * sources, converters, interactors and encryption helpers. Configuration decides the
 * environment-specific URLs, the user agent, whether JSON logging is on, the local user and
 * whether keys are fixed. Most providers are @Singleton, so one SessionInteractor, one Gson and
 * one OkHttpClient are shared by every data source and connector that asks for them. Network data
 * sources get their base URL by @Named qualifier.
 */
package com.ibm.ega.android.communication.di

import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.ibm.ega.android.common.Cache
import com.ibm.ega.android.common.delegates.CacheClearableDelegate
import com.ibm.ega.android.communication.CommunicationProvider.Configuration
import com.ibm.ega.android.communication.Environment
import com.ibm.ega.android.communication.LocalUser
import com.ibm.ega.android.communication.converter.CodeableConceptConverter
import com.ibm.ega.android.communication.converter.CodeableConceptPlainConverter
import com.ibm.ega.android.communication.converter.ConditionConverter
import com.ibm.ega.android.communication.converter.ConditionVerificationStatusConverter
import com.ibm.ega.android.communication.converter.ConsentConverter
import com.ibm.ega.android.communication.converter.ConsentLogEntryConverter
import com.ibm.ega.android.communication.converter.ContentProviderDetailsConverter
import com.ibm.ega.android.communication.converter.ErrorMessageConverter
import com.ibm.ega.android.communication.converter.EvidenceConverter
import com.ibm.ega.android.communication.converter.ExtensionConverter
import com.ibm.ega.android.communication.converter.FhirResourceConverter
import com.ibm.ega.android.communication.converter.MetaConverter
import com.ibm.ega.android.communication.converter.ModelConverter
import com.ibm.ega.android.communication.converter.PeriodConverter
import com.ibm.ega.android.communication.converter.ReferenceConverter
import com.ibm.ega.android.communication.converter.SecurityModelConverter
import com.ibm.ega.android.communication.converter.coding.CodingConverter
import com.ibm.ega.android.communication.data.repositories.consent.ConsentNetworkDataSource
import com.ibm.ega.android.communication.data.repositories.consent.ConsentRepository
import com.ibm.ega.android.communication.data.repositories.encryption.EncryptionNetworkDataSource
import com.ibm.ega.android.communication.data.repositories.encryption.EncryptionRepository
import com.ibm.ega.android.communication.data.repositories.thirdpartyapp.ThirdPartyConsentNetworkDataSource
import com.ibm.ega.android.communication.data.repositories.thirdpartyapp.ThirdPartyConsentRepository
import com.ibm.ega.android.communication.data.repositories.toggle.FeatureToggleNetworkDataSource
import com.ibm.ega.android.communication.data.repositories.toggle.FeatureToggleRepository
import com.ibm.ega.android.communication.encryption.AsymmetricKeyEncryptorFactory
import com.ibm.ega.android.communication.encryption.Base64Value
import com.ibm.ega.android.communication.encryption.EncryptionFacade
import com.ibm.ega.android.communication.encryption.FixedEncryptionKeyFactory
import com.ibm.ega.android.communication.encryption.PublicKeyEncryptor
import com.ibm.ega.android.communication.factory.MetaDTOFactory
import com.ibm.ega.android.communication.http.AcceptHeaderInterceptor
import com.ibm.ega.android.communication.http.BodyParser
import com.ibm.ega.android.communication.http.EgaMaintenanceInteractor
import com.ibm.ega.android.communication.http.EgaNetworkConnector
import com.ibm.ega.android.communication.http.JsonLoggingInterceptor
import com.ibm.ega.android.communication.http.MaintenanceInteractor
import com.ibm.ega.android.communication.http.MaintenanceNetworkDataSource
import com.ibm.ega.android.communication.http.NetworkConnector
import com.ibm.ega.android.communication.http.RequestIdHeaderInterceptor
import com.ibm.ega.android.communication.http.UserAgentHeaderInterceptor
import com.ibm.ega.android.communication.interactor.consent.ConsentInteractor
import com.ibm.ega.android.communication.interactor.consent.EgaConsentInteractor
import com.ibm.ega.android.communication.interactor.encryption.EgaEncryptionInteractor
import com.ibm.ega.android.communication.interactor.encryption.EncryptionInteractor
import com.ibm.ega.android.communication.interactor.thirdpartyapp.EgaThirdPartyConsentInteractor
import com.ibm.ega.android.communication.interactor.thirdpartyapp.ThirdPartyConsentInteractor
import com.ibm.ega.android.communication.interactor.toggle.EgaFeatureToggleInteractor
import com.ibm.ega.android.communication.interactor.toggle.FeatureToggleInteractor
import com.ibm.ega.android.communication.models.dto.ActivityDefinitionDTOPlain
import com.ibm.ega.android.communication.models.dto.ConditionDTO
import com.ibm.ega.android.communication.models.dto.ConsentDTO
import com.ibm.ega.android.communication.models.dto.ErrorMessageDTO
import com.ibm.ega.android.communication.models.dto.EvidenceDTO
import com.ibm.ega.android.communication.models.dto.codeable.CodeableConceptDTO
import com.ibm.ega.android.communication.models.dto.coding.CodingDTO
import com.ibm.ega.android.communication.models.items.CodeableConcept
import com.ibm.ega.android.communication.models.items.Coding
import com.ibm.ega.android.communication.models.items.ContentProviderDetails
import com.ibm.ega.android.communication.models.items.ErrorMessage
import com.ibm.ega.android.communication.models.items.Evidence
import com.ibm.ega.android.communication.models.items.Meta
import com.ibm.ega.android.communication.models.items.QuantityUnit
import com.ibm.ega.android.communication.models.items.SymmetricKey
import com.ibm.ega.android.communication.models.items.ToggleConfig
import com.ibm.ega.android.communication.models.items.condition.ConditionContract
import com.ibm.ega.android.communication.models.mapper.Base64ValueAdapter
import com.ibm.ega.android.communication.models.mapper.CertificateAdapter
import com.ibm.ega.android.communication.models.mapper.EgaConfigurationConverter
import com.ibm.ega.android.communication.models.mapper.QuantityUnitAdapter
import com.ibm.ega.android.communication.models.meta.CertificateService
import com.ibm.ega.android.communication.models.meta.ContentProviderDetailsDTO
import com.ibm.ega.android.communication.models.meta.MetaDTO
import com.ibm.ega.android.communication.models.meta.SecurityDTO
import com.ibm.ega.android.communication.session.RefreshTokenUseCaseProvider
import com.ibm.ega.android.communication.session.SessionInteractor
import com.ibm.ega.android.communication.session.SessionInteractorImpl
import com.ibm.ega.android.communication.session.TokenInterceptor
import com.ibm.ega.encryption.engine.DataSignFactory
import com.ibm.ega.encryption.engine.EncryptionKeyFactory
import dagger.Lazy
import dagger.Module
import dagger.Provides
import dagger.Reusable
import java.security.cert.X509Certificate
import javax.inject.Named
import javax.inject.Singleton
import okhttp3.OkHttpClient

private const val CONFIGURATION_URL_QUALIFIER = "configurationUrl"
private const val CONSENT_URL_QUALIFIER = "consentUrl"
private const val THIRD_PARTY_CONSENT_URL_QUALIFIER = "thirdPartyConsentUrl"
private const val ENCRYPTION_URL_QUALIFIER = "encryptionUrl"

/**
 * Including the nested modules lets the component list only CommunicationModule.
 */
@Module(
    includes = [
        CommunicationModule.BinderModule::class,
        CommunicationModule.ProviderModule::class,
        CommunicationModule.OkHttpClientModule::class
    ]
)
class CommunicationModule {

    @Module
    interface BinderModule

    @Module
    class OkHttpClientModule {

        /**
         * Builds the client shared by NetworkConnector and the feature-toggle data source.
         * Application interceptors run in the order added on the way out, so the Accept,
         * User-Agent, token and request-id headers are all set before JsonLoggingInterceptor,
         * added last, sees the request. On the way back the response passes through logging first.
         */
        @Provides
        @Singleton
        fun provideOkHttpClient(configuration: Configuration, tokenInterceptor: TokenInterceptor): OkHttpClient {
            return OkHttpClient.Builder()
                .addInterceptor(AcceptHeaderInterceptor())
                .addInterceptor(UserAgentHeaderInterceptor(configuration.httpUserAgent))
                .addInterceptor(tokenInterceptor)
                .addInterceptor(RequestIdHeaderInterceptor())
                .apply {
                    // request/response bodies are only logged outside of production environments
                    if (configuration.environment == Environment.Dev || configuration.environment == Environment.Test) {
                        addInterceptor(JsonLoggingInterceptor())
                    }

                }.build()
        }

        /**
         * Unscoped, so each injection point gets a new TokenInterceptor; the singleton client
         * above is built once and therefore holds a single one.
         */
        @Provides
        fun provideTokenInterceptor(
            refreshTokenUseCaseProvider: RefreshTokenUseCaseProvider,
            sessionInteractor: SessionInteractor
        ): TokenInterceptor {
            return TokenInterceptor(refreshTokenUseCaseProvider, sessionInteractor)

        }
    }

    @Module
    class ProviderModule {

        @Provides
        @Singleton
        fun provideGson(): Gson {
            return GsonBuilder()
                .setFieldNamingPolicy(FieldNamingPolicy.IDENTITY)
                .registerTypeAdapter(Base64Value::class.java, Base64ValueAdapter())
                .registerTypeAdapter(QuantityUnit::class.java, QuantityUnitAdapter)
                .registerTypeHierarchyAdapter(X509Certificate::class.java, CertificateAdapter())
                .disableHtmlEscaping()
                .create()
        }

        /**
         * Each service URL is an HTTPS host built from a fixed service prefix, the environment's
         * base URL and an /api/ path, so switching environment moves all of them together.
         */
        @Named("configurationUrl")
        @Singleton
        @Provides
        fun provideConfigurationUrl(configuration: Configuration) =
            "https://ega-configuration-backend.${configuration.environment.baseUrl()}/api/"

        @Named("consentUrl")
        @Singleton
        @Provides
        fun provideConsentUrl(configuration: Configuration) =
            "https://consent-backend.${configuration.environment.baseUrl()}/api/"

        /**
         * Unlike the other URLs, this one is the environment's identity provider URL as it stands,
         * with no prefix or path added.
         */
        @Named("thirdPartyConsentUrl")
        @Singleton
        @Provides
        fun provideThirdPartyConsentUrl(configuration: Configuration) =
            configuration.environment.identityProviderUrl()

        @Named("encryptionUrl")
        @Singleton
        @Provides
        fun provideEncryptionUrl(configuration: Configuration) =
            "https://key-exchange-backend.${configuration.environment.baseUrl()}/api/"

        @Provides
        fun provideLocalUser(configuration: Configuration): LocalUser =
            configuration.localUser

        /**
         * session.connect() is called once, when this singleton is first built, and only its
         * result is handed to the data source. Gson and the error converter are the same
         * singletons the network connector uses.
         */
        @Provides
        @Singleton
        fun provideFeatureToggleDataSource(
            session: SessionInteractor,
            httpClient: OkHttpClient,
            gson: Gson,
            errorMessageConverter: ModelConverter<ErrorMessageDTO, ErrorMessage>,
            egaConfigurationConverter: EgaConfigurationConverter,
            @Named("configurationUrl")
            configurationUrl: String
        ): FeatureToggleNetworkDataSource =
            FeatureToggleNetworkDataSource(
                baseUrl = configurationUrl,
                session = session.connect(),
                httpClient = httpClient,
                gson = gson,
                egaConfigurationConverter = egaConfigurationConverter,
                errorMessageConverter = errorMessageConverter
            )

        /**
         * Toggles are keyed by ToggleConfig.localIdentifier; "in String" allows any cache whose
         * key type accepts a String. Being a singleton, this is the same instance
         * CacheClearableDelegate wraps below, so clearing through the delegate acts on the cache
         * every other injection receives.
         */
        @Provides
        @Singleton
        fun provideFeatureToggleCache(): Cache<in String, ToggleConfig> =
            Cache.createStandardCache(ToggleConfig::localIdentifier)

        @Provides
        @Singleton
        fun provideCacheClearable(cache: Cache<in String, ToggleConfig>): CacheClearableDelegate =
            CacheClearableDelegate(cache)

        /**
         * Builds a separate client without the shared interceptors, so maintenance requests carry
         * no token or custom headers. HTTP and HTTPS redirects are disabled, so a 3xx answer from
         * the identity provider reaches MaintenanceNetworkDataSource as it is instead of being
         * followed.
         */
        @Provides
        @Singleton
        fun provide(configuration: Configuration): EgaMaintenanceInteractor =
            OkHttpClient()
                .newBuilder()
                .followRedirects(false)
                .followSslRedirects(false)
                .build()
                .run {
                    MaintenanceInteractor(
                        MaintenanceNetworkDataSource(this, configuration.environment.identityProviderUrl())
                    )
                }

        /**
         * Consent calls combine the consent URL, the shared connector, a parser for ConsentDTO
         * bodies and the consent converter.
         */
        @Provides
        @Singleton
        fun provideConsentDataSource(
            networkConnector: EgaNetworkConnector,
            bodyParser: BodyParser<ConsentDTO>,
            converter: ConsentConverter,
            @Named("consentUrl")
            consentUrl: String
        ): ConsentNetworkDataSource = ConsentNetworkDataSource(consentUrl, networkConnector, bodyParser, converter)

        @Provides
        @Singleton
        fun provideThirdPartyConsentDataSource(
            networkConnector: EgaNetworkConnector,
            @Named("thirdPartyConsentUrl")
            consentUrl: String
        ): ThirdPartyConsentNetworkDataSource = ThirdPartyConsentNetworkDataSource(consentUrl, networkConnector)

        /**
         * Receives the configured Gson singleton, so any Base64Value or certificate this data
         * source serializes goes through the adapters registered above.
         */
        @Provides
        @Singleton
        fun provideEncryptionNetworkDataSource(
            networkConnector: EgaNetworkConnector,
            gson: Gson,
            @Named("encryptionUrl")
            encryptionUrl: String
        ): EncryptionNetworkDataSource =
            EncryptionNetworkDataSource(encryptionUrl, networkConnector, gson)


        /**
         * Reusable lets Dagger share a parser but does not promise a single instance, so nothing
         * may depend on identity. The anonymous TypeToken subclasses keep the full generic types,
         * including List<ConsentDTO>, at runtime, which erasure would otherwise reduce to a raw
         * List.
         */
        @Provides
        @Reusable
        fun provideConsentBodyParser(gson: Gson): BodyParser<ConsentDTO> =
            BodyParser(
                gson = gson,
                typeToken = object : TypeToken<ConsentDTO>() {},
                listTypeToken = object : TypeToken<List<ConsentDTO>>() {}
            )

        @Provides
        @Reusable
        fun provideActivityDefinitionDTOPlainBodyParser(gson: Gson): BodyParser<ActivityDefinitionDTOPlain> =
            BodyParser(
                gson = gson,
                typeToken = object : TypeToken<ActivityDefinitionDTOPlain>() {},
                listTypeToken = object : TypeToken<List<ActivityDefinitionDTOPlain>>() {}
            )

        /**
         * One SessionInteractor per component, handed to the token interceptor, the network
         * connector, the feature-toggle data source and the toggle interactor.
         */
        @Provides
        @Singleton
        fun provideSessionInteractor(): SessionInteractor = SessionInteractorImpl()

        @Provides
        @Singleton
        fun provideRefreshTokenUseCaseProvider() = RefreshTokenUseCaseProvider()

        /**
         * Returns the shared default object, so the graph's instance is the one reached through
         * MetaDTOFactory.default.
         */
        @Provides
        @Singleton
        fun provideMetaDTOFactory() =
            MetaDTOFactory.default

        @Provides
        @Singleton
        fun provideCertificateService(configuration: Configuration) = CertificateService(configuration.environment)

        /**
         * The facade needs the toggle interactor, so building it also builds the toggle interactor
         * and its repository.
         */
        @Provides
        @Singleton
        fun provideEncryptionFacade(
            toggleInteractor: EgaFeatureToggleInteractor
        ): EncryptionFacade = EncryptionFacade(
            toggleInteractor = toggleInteractor
        )

        @Provides
        @Singleton
        fun provideDataSignFactory() = DataSignFactory()

        /**
         * sessionInteractor.connect() runs once at construction, and its result, not the
         * interactor, goes to NetworkConnector together with the shared client, Gson and error
         * converter.
         */
        @Provides
        @Singleton
        fun provideNetworkConnector(
            okHttpClient: OkHttpClient,
            sessionInteractor: SessionInteractor,
            gson: Gson,
            errorMessageConverter: ModelConverter<ErrorMessageDTO, ErrorMessage>
        ): EgaNetworkConnector = NetworkConnector(
            okHttpClient,
            sessionInteractor.connect(),
            gson,
            errorMessageConverter
        )

        @Provides
        @Singleton
        fun provideCodingConverter(): ModelConverter<CodingDTO, Coding> = CodingConverter()

        @Provides
        @Singleton
        fun provideMetaConverter(
            contentProviderDetailsConverter: ContentProviderDetailsConverter,
            securityModelConverter: ModelConverter<SecurityDTO, SymmetricKey>
        ): ModelConverter<MetaDTO, Meta> = MetaConverter(
            contentProviderDetailsConverter,
            securityModelConverter
        )

        @Provides
        @Singleton
        fun provideSecurityModelConverter(): ModelConverter<SecurityDTO, SymmetricKey> = SecurityModelConverter()

        @Provides
        @Singleton
        fun provideConsentHistoryConverter(
            consentLogEntryConverter: ConsentLogEntryConverter,
            codeableConceptPlainConverter: CodeableConceptPlainConverter
        ) = ConsentConverter(consentLogEntryConverter, codeableConceptPlainConverter)

        @Provides
        @Singleton
        fun provideContentProviderDetailsConverter(): ModelConverter<ContentProviderDetailsDTO, ContentProviderDetails> =
            ContentProviderDetailsConverter()

        /**
         * The cast to the interface type is unchecked because generic arguments are erased, so a
         * mismatch would only show up as a ClassCastException where a converted value is used.
         */
        @Provides
        @Singleton
        fun provideCodeableConceptConverter(
            codingConverter: CodingConverter
        ): ModelConverter<CodeableConceptDTO, CodeableConcept> =
            @Suppress("UNCHECKED_CAST")
            (CodeableConceptConverter(codingConverter) as ModelConverter<CodeableConceptDTO, CodeableConcept>)

        @Provides
        @Singleton
        fun provideEvidenceConverter(
            referenceConverter: ReferenceConverter
        ): ModelConverter<EvidenceDTO, Evidence> =
            EvidenceConverter(referenceConverter)

        /**
         * The interactor receives the singleton session and the toggle repository by name.
         */
        @Provides
        @Singleton
        fun provideToggleInteractor(
            toggleRepository: FeatureToggleRepository,
            sessionInteractor: SessionInteractor
        ): EgaFeatureToggleInteractor =
            FeatureToggleInteractor(
                sessionInteractor = sessionInteractor,
                featureToggleRepository = toggleRepository
            )

        @Provides
        @Singleton
        fun provideConsentInteractor(
            consentRepository: ConsentRepository
        ): EgaConsentInteractor = ConsentInteractor(
            consentRepository
        )

        @Provides
        @Singleton
        fun provideThirdPartyConsentInteractor(
            consentRepository: ThirdPartyConsentRepository
        ): EgaThirdPartyConsentInteractor = ThirdPartyConsentInteractor(
            consentRepository
        )

        @Provides
        @Singleton
        fun provideEncryptionInteractor(
            encryptionRepository: EncryptionRepository
        ): EgaEncryptionInteractor = EncryptionInteractor(
            encryptionRepository
        )

        /**
         * FhirResourceConverter arrives as dagger.Lazy, so it is not built until
         * ConditionConverter first calls get(), and that Lazy returns the same instance on later
         * calls. Every other converter is built together with this one.
         */
        @Provides
        @Singleton
        fun provideConditionConverter(
            metaConverter: MetaConverter,
            codeableConceptConverter: CodeableConceptConverter,
            conditionVerificationStatusConverter: ConditionVerificationStatusConverter,
            referenceConverter: ReferenceConverter,
            fhirResourceConverterLazy: Lazy<FhirResourceConverter>,
            periodConverter: PeriodConverter,
            extensionConverter: ExtensionConverter,
            evidenceConverter: EvidenceConverter
        ): ModelConverter<ConditionDTO, ConditionContract> = ConditionConverter(
            metaConverter,
            codeableConceptConverter,
            conditionVerificationStatusConverter,
            referenceConverter,
            fhirResourceConverterLazy,
            periodConverter,
            extensionConverter,
            evidenceConverter
        )

        @Provides
        @Singleton
        fun providePublicKeyEncryptorFactory(): PublicKeyEncryptor.Factory =
            PublicKeyEncryptor.Factory()

        /**
         * A graph-scoped instance, distinct from the companion's
         * AsymmetricKeyEncryptorFactory.default.
         */
        @Provides
        @Singleton
        fun provideAsymmetricKeyEncryptorFactory(
        ): AsymmetricKeyEncryptorFactory = AsymmetricKeyEncryptorFactory()

        @Provides
        @Singleton
        fun provideErrorMessageConverter(): ModelConverter<ErrorMessageDTO, ErrorMessage> = ErrorMessageConverter()

        /**
         * Starts from the engine's default key factory. A fixed key pair in the configuration
         * wraps it in FixedEncryptionKeyFactory, which gets both the default and the pair.
         * Example: with fixedKeyPair null, the created default is returned unchanged; with a pair,
         * the wrapper is returned.
         */
        @Provides
        @Singleton
        fun provideEncryptionKeyFactory(configuration: Configuration): EncryptionKeyFactory {
            var factory: EncryptionKeyFactory = EncryptionKeyFactory.Creator.create()
            // a configured key pair replaces freshly generated keys
            configuration.fixedKeyPair?.let {
                factory = FixedEncryptionKeyFactory(factory, it)
            }
            return factory
        }
    }
}
