/*
 * Wires the data-transfer graph. Interface bindings map each public Ega* contract to its concrete
 * class. Provider methods build the network data sources, caches, body parsers and converters that
 * those classes need. Most providers start from the bound configuration: it yields the
 * environment-based service URLs, the singleton CommunicationProvider and the ProfileProvider. The
 * CommunicationProvider in turn supplies the HTTP client, the session stream, Gson, the crypto
 * helpers and the shared converters. Scoped providers run once per component, and unscoped ones
 * run at each injection.
 */
package com.ibm.ega.android.datatransfer.di

import com.google.gson.reflect.TypeToken
import com.ibm.ega.android.common.Cache
import com.ibm.ega.android.common.DataSource
import com.ibm.ega.android.common.delegates.ExportableDelegate
import com.ibm.ega.android.communication.CommunicationProvider
import com.ibm.ega.android.communication.converter.ErrorMessageConverter
import com.ibm.ega.android.communication.converter.ModelConverter
import com.ibm.ega.android.communication.http.BodyParser
import com.ibm.ega.android.communication.models.items.DataPool
import com.ibm.ega.android.communication.models.items.Meta
import com.ibm.ega.android.communication.models.items.SymmetricKey
import com.ibm.ega.android.communication.models.meta.MetaDTO
import com.ibm.ega.android.communication.models.meta.SecurityDTO
import com.ibm.ega.android.communication.session.SessionState
import com.ibm.ega.android.datatransfer.DataTransferProvider
import com.ibm.ega.android.datatransfer.EgaCareProviderUseCase
import com.ibm.ega.android.datatransfer.EgaDataPoolSubscriptionInteractor
import com.ibm.ega.android.datatransfer.EgaDataTransferInteractor
import com.ibm.ega.android.datatransfer.EgaGetDataPoolSubscriptionsUseCase
import com.ibm.ega.android.datatransfer.data.repositories.CareProviderNetworkDataSource
import com.ibm.ega.android.datatransfer.data.repositories.CareProviderRepository
import com.ibm.ega.android.datatransfer.data.repositories.DataPoolSubscriptionNetworkDataSource
import com.ibm.ega.android.datatransfer.data.repositories.DataTransferCreateDataSource
import com.ibm.ega.android.datatransfer.data.repositories.DataTransferNetworkDataSource
import com.ibm.ega.android.datatransfer.interactor.CareProviderUseCase
import com.ibm.ega.android.datatransfer.interactor.DataPoolSubscriptionInteractor
import com.ibm.ega.android.datatransfer.interactor.DataTransferInteractor
import com.ibm.ega.android.datatransfer.interactor.GetDataPoolSubscriptionsUseCase
import com.ibm.ega.android.datatransfer.models.CareProvider
import com.ibm.ega.android.datatransfer.models.DataPoolSubscription
import com.ibm.ega.android.datatransfer.models.DataTransferState
import com.ibm.ega.android.datatransfer.models.converter.CareProviderConverter
import com.ibm.ega.android.datatransfer.models.converter.CareProviderLogConverter
import com.ibm.ega.android.datatransfer.models.converter.CareProviderResponseConverter
import com.ibm.ega.android.datatransfer.models.converter.DataPoolSubscriptionConverter
import com.ibm.ega.android.datatransfer.models.converter.DataTransferStateConverter
import com.ibm.ega.android.datatransfer.models.dto.DataExchangeConsentDTO
import com.ibm.ega.android.datatransfer.models.dto.DataPoolSubscriptionDTO
import com.ibm.ega.android.profile.EgaUserProfileInteractor
import com.ibm.ega.android.profile.ProfileProvider
import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.Reusable
import io.reactivex.Observable
import javax.inject.Named
import javax.inject.Singleton

private const val DATA_TRANSFER_URL_QUALIFIER = "dataTransferUrl"
private const val CARE_PROVIDER_URL_QUALIFIER = "careProviderUrl"
const val PROFILE_URL_QUALIFIER = "profileUrl"

/**
 * Including both nested modules here lets the component list only DataTransferModule.
 */
@Module(
    includes = [DataTransferModule.BinderModule::class, DataTransferModule.ProviderModule::class]
)
class DataTransferModule {

    @Module
    interface BinderModule {
        @Binds
        fun provideCareProviderUseCase(useCase: CareProviderUseCase): EgaCareProviderUseCase

        @Binds
        fun provideDataPoolSubscriptionInteractor(interactor: DataPoolSubscriptionInteractor): EgaDataPoolSubscriptionInteractor

        @Binds
        fun provideDataTransferInteractor(interactor: DataTransferInteractor): EgaDataTransferInteractor

        @Binds
        fun provideGetDataPoolSubscriptionsUseCase(useCase: GetDataPoolSubscriptionsUseCase): EgaGetDataPoolSubscriptionsUseCase
    }

    @Module
    class ProviderModule {
        /**
         * The three URL providers differ only in their service prefix, and each adds the
         * environment's baseUrl() and an /api/ path. Changing the environment in the configuration
         * therefore moves all three together.
         */
        @Singleton
        @Provides
        @Named("dataTransferUrl")
        fun provideDataTransferUrl(configuration: DataTransferProvider.Configuration): String =
            "https://data-exchange-backend.${configuration.communicationConfiguration.environment.baseUrl()}/api/"

        @Singleton
        @Provides
        @Named("careProviderUrl")
        fun provideCareProviderUrl(configuration: DataTransferProvider.Configuration): String =
            "https://careprovider-communication-backend.${configuration.communicationConfiguration.environment.baseUrl()}/api/"

        @Singleton
        @Provides
        @Named("profileUrl")
        fun provideProfileUrl(configuration: DataTransferProvider.Configuration): String =
            "https://user-profile-backend.${configuration.communicationConfiguration.environment.baseUrl()}/api/"

        /**
         * Copies the communication configuration, context, OAuth client id and identity provider
         * tag, so profile calls target the same environment as data transfer.
         */
        @Singleton
        @Provides
        fun provideProfileProvider(configuration: DataTransferProvider.Configuration): ProfileProvider =
            ProfileProvider.Factory.get(
                ProfileProvider.Configuration(
                    communicationConfiguration = configuration.communicationConfiguration,
                    context = configuration.context,
                    oAuthClientId = configuration.oAuthClientId,
                    identityProviderTag = configuration.identityProviderTag
                )
            )

        /**
         * Scoped, so later injections reuse the first interactor instead of asking the
         * ProfileProvider again.
         */
        @Singleton
        @Provides
        fun provideUserProfileInteractor(profileProvider: ProfileProvider): EgaUserProfileInteractor =
            profileProvider.provideUserProfileInteractor()

        /**
         * Each network data source calls connect() on the session interactor itself and receives
         * its own Observable<SessionState>. The DataTransferStateConverter is created inline and
         * is not shared through the graph.
         */
        @Singleton
        @Provides
        fun provideDataTransferNetworkDataSource(
            communicationProvider: CommunicationProvider,
            @Named("dataTransferUrl") dataTransferUrl: String,
            errorMessageConverter: ErrorMessageConverter
        ) = DataTransferNetworkDataSource(
            dataTransferStateConverter = DataTransferStateConverter(),
            dataTransferUrl = dataTransferUrl,
            httpClient = communicationProvider.provideOkHttpClient(),
            errorMessageConverter = errorMessageConverter,
            session = communicationProvider.provideSessionInteractor().connect()
        )

        /**
         * Takes the MetaDTO-to-Meta converter from provideMetaConverter, so care-provider
         * responses use the same converter instance as the rest of the communication layer.
         */
        @Singleton
        @Provides
        fun provideCareProviderResponseConverter(
            metaConverter: ModelConverter<MetaDTO, Meta>
        ) = CareProviderResponseConverter(metaConverter = metaConverter)

        /**
         * Uses the same URL, HTTP client and error converter as the network data source above, but
         * is a separate singleton object.
         */
        @Singleton
        @Provides
        fun provideDataTransferCreateDataSource(
            communicationProvider: CommunicationProvider,
            @Named("dataTransferUrl") dataTransferUrl: String,
            errorMessageConverter: ErrorMessageConverter
        ) = DataTransferCreateDataSource(
            dataTransferUrl = dataTransferUrl,
            httpClient = communicationProvider.provideOkHttpClient(),
            errorMessageConverter = errorMessageConverter,
            session = communicationProvider.provideSessionInteractor().connect()
        )

        /**
         * Unscoped, so every injection point calls connect() again.
         */
        @Provides
        fun provideSessionState(communicationProvider: CommunicationProvider): Observable<SessionState> = communicationProvider.provideSessionInteractor().connect()

        @Singleton
        @Provides
        fun provideCareProviderNetworkDataSource(
            communicationProvider: CommunicationProvider,
            careProviderLogConverter: CareProviderLogConverter,
            careProviderConverter: CareProviderConverter,
            careProviderResponseConverter: CareProviderResponseConverter,
            @Named("careProviderUrl") careProviderUrl: String
        ) = CareProviderNetworkDataSource(
            baseUrl = careProviderUrl,
            session = communicationProvider.provideSessionInteractor().connect(),
            httpClient = communicationProvider.provideOkHttpClient(),
            encryptionFacade = communicationProvider.provideEncryptionFascade(),
            factory = communicationProvider.providePublicKeyEncryptorFactory(),
            dataSignFactory = communicationProvider.provideDataSignFactory(),
            gson = communicationProvider.provideDefaultGson(),
            logConverter = careProviderLogConverter,
            careProviderConverter = careProviderConverter,
            careProviderResponseConverter = careProviderResponseConverter,
            certificateService = communicationProvider.provideCertificateService()
        )

        /**
         * network and careProviderNetworkDataSource both resolve to the one singleton
         * CareProviderNetworkDataSource. The repository and its ExportableDelegate therefore wrap
         * the same instance.
         */
        @Singleton
        @Provides
        fun provideCareProviderRepository(
            network: CareProviderNetworkDataSource,
            cache: Cache<in String, CareProvider>,
            careProviderNetworkDataSource: CareProviderNetworkDataSource
        ) = CareProviderRepository(
            network = careProviderNetworkDataSource,
            cache = cache,
            exportableDelegate = ExportableDelegate(network)
        )

        @Singleton
        @Provides
        fun provideSubscriptionDataPoolDataSource(
            communicationProvider: CommunicationProvider,
            bodyParser: BodyParser<DataPoolSubscriptionDTO>,
            exportbodyParser: BodyParser<DataExchangeConsentDTO>,
            dataPoolSubscriptionConverter: DataPoolSubscriptionConverter,
            @Named("dataTransferUrl") dataTransferUrl: String
        ) =
            DataPoolSubscriptionNetworkDataSource(
                baseUrl = dataTransferUrl,
                networkConnector = communicationProvider.provideNetworkConnector(),
                bodyParser = bodyParser,
                exportBodyParser = exportbodyParser,
                converter = dataPoolSubscriptionConverter
            )


        /**
         * Keyed by each state's identifier, which is the same key function that
         * DataTransferInteractor gives to StandardInteractor.
         */
        @Singleton
        @Provides
        fun provideDataTransferCache(): Cache<in String, DataTransferState> =
            Cache.createStandardCache(provider = DataTransferState::getIdentifier)


        // Keyed by the identifier of the first state in the list, or "" for an empty list
        @Singleton
        @Provides
        fun provideDataTransferFilterCache(): Cache<in String, List<DataTransferState>> =
            Cache.createStandardCache(provider = { it.firstOrNull()?.getIdentifier() ?: "" })

        /**
         * Keyed by name rather than an id, so two care providers with the same name map to one
         * key.
         */
        @Singleton
        @Provides
        fun provideCareProviderCache(): Cache<in String, CareProvider> =
            Cache.createStandardCache(provider = { it.name })


        /**
         * Keyed by the DataPool that a subscription belongs to, so each DataPool value yields one
         * key.
         */
        @Singleton
        @Provides
        fun provideDataPoolSubscriptionCache(): Cache<in DataPool, DataPoolSubscription> =
            Cache.createStandardCache(provider = { it.dataPool })

        @Reusable
        @Provides
        fun provideDataPoolSubscriptionBodyParser(communicationProvider: CommunicationProvider): BodyParser<DataPoolSubscriptionDTO> =
            BodyParser(
                gson = communicationProvider.provideDefaultGson(),
                typeToken = object : TypeToken<DataPoolSubscriptionDTO>() {},
                listTypeToken = object : TypeToken<List<DataPoolSubscriptionDTO>>() {}
            )

        /**
         * Has the same shape as the parser above and is passed to the data pool source as its
         * export parser.
         */
        @Reusable
        @Provides
        fun provideDataPoolSubscriptionExportBodyParser(communicationProvider: CommunicationProvider): BodyParser<DataExchangeConsentDTO> =
            BodyParser(
                gson = communicationProvider.provideDefaultGson(),
                typeToken = object : TypeToken<DataExchangeConsentDTO>() {},
                listTypeToken = object : TypeToken<List<DataExchangeConsentDTO>>() {}
            )

        /**
         * Re-exposes the CommunicationProvider's converters as bindings, so classes in this graph
         * can inject them by type.
         */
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

        @Singleton
        @Provides
        fun provideDataPoolSubscriptionConverter(
            communicationProvider: CommunicationProvider
        ) = DataPoolSubscriptionConverter()

        /**
         * Built once per component from the communication part of the configuration, so every
         * provide* call above goes through this single instance.
         */
        @Singleton
        @Provides
        fun provideCommunicationProvider(
            configuration: DataTransferProvider.Configuration
        ) = CommunicationProvider.Factory.get(configuration.communicationConfiguration)
    }
}
