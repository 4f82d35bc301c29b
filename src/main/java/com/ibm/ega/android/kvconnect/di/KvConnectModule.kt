/*
 * Assembles the KV-Connect object graph from the single bound Configuration. The configuration
 * feeds factory calls that create the communication, document, inbox and profile providers, and
 * these hand out converters, the network connector, Gson and interactors. Gson in turn backs the
 * three body parsers. Those parsers, two backend base URLs, a message transformer given a folder
 * under the cache directory and a consent converter are combined into the network data source. The
 * repository wraps that data source together with a cache and the document wrapper interactor, and
 * BinderModule exposes the interactor implementations under their public interfaces.
 */
package com.ibm.ega.android.kvconnect.di

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ibm.ega.android.common.Cache
import com.ibm.ega.android.communication.CommunicationProvider
import com.ibm.ega.android.communication.converter.ConsentConverter
import com.ibm.ega.android.communication.converter.ModelConverter
import com.ibm.ega.android.communication.http.BodyParser
import com.ibm.ega.android.communication.http.EgaNetworkConnector
import com.ibm.ega.android.communication.models.items.Meta
import com.ibm.ega.android.communication.models.items.SymmetricKey
import com.ibm.ega.android.communication.models.meta.MetaDTO
import com.ibm.ega.android.communication.models.meta.SecurityDTO
import com.ibm.ega.android.communication.session.SessionInteractor
import com.ibm.ega.android.inbox.EgaInboxInteractor
import com.ibm.ega.android.inbox.InboxProvider
import com.ibm.ega.android.kvconnect.EgaKvConnectConsentInteractor
import com.ibm.ega.android.kvconnect.EgaKvConnectInteractor
import com.ibm.ega.android.kvconnect.KvConnectProvider.Configuration
import com.ibm.ega.android.kvconnect.data.repositories.kvconnect.KVConnectMessageModelTransformer
import com.ibm.ega.android.kvconnect.data.repositories.kvconnect.KVConnectMessageTransformer
import com.ibm.ega.android.kvconnect.data.repositories.kvconnect.KVConnectNetworkDatasource
import com.ibm.ega.android.kvconnect.data.repositories.kvconnect.KVConnectRepository
import com.ibm.ega.android.kvconnect.interactor.consent.KvConnectConsentInteractor
import com.ibm.ega.android.kvconnect.interactor.kvconnect.KvConnectInteractorImpl
import com.ibm.ega.android.kvconnect.models.item.KVConnect
import com.ibm.ega.android.profile.EgaUserProfileInteractor
import com.ibm.ega.android.profile.ProfileProvider
import com.ibm.ega.document.DocumentProvider
import com.ibm.ega.document.EgaKvConnectWrapperInteractor
import com.ibm.ega.document.models.kvconnect.KvConnectMessageDTO
import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.Reusable
import java.io.File
import javax.inject.Named
import javax.inject.Singleton

@Module(
    includes = [
        KvConnectModule.ProviderModule::class,
        KvConnectModule.BinderModule::class
    ]
)
class KvConnectModule {

    @Module
    interface BinderModule {
        @Binds
        fun provideKvConnectInteractor(interactor: KvConnectInteractorImpl): EgaKvConnectInteractor

        @Binds
        fun bindConsentInteractor(consentInteractor: KvConnectConsentInteractor): EgaKvConnectConsentInteractor
    }


    @Module
    class ProviderModule {
        /**
         * The converters, network connector, session interactor, Gson and data source all draw on
         * this instance, so the singleton scope keeps one shared CommunicationProvider per
         * component.
         */
        @Provides
        @Singleton
        fun provideCommunicationProvider(configuration: Configuration): CommunicationProvider =
            CommunicationProvider.Factory.get(configuration.communicationConfiguration)

        @Provides
        @Singleton
        fun provideSecurityModelConverter(provider: CommunicationProvider): ModelConverter<SecurityDTO, SymmetricKey> =
            provider.provideSecurityModelConverter()

        @Provides
        @Singleton
        fun provideMetaConverter(provider: CommunicationProvider): ModelConverter<MetaDTO, Meta> =
            provider.provideMetaConverter()

        /**
         * The document, inbox and profile providers are each built from the same four
         * configuration values: communication configuration, context, OAuth client id and
         * identity-provider tag.
         */
        @Provides
        @Singleton
        fun provideDocumentProvider(configuration: Configuration): DocumentProvider =
            DocumentProvider.Factory.get(
                DocumentProvider.Configuration(
                    configuration.communicationConfiguration,
                    configuration.context,
                    configuration.oAuthClientId,
                    configuration.identityProviderTag
                )
            )

        @Provides
        @Singleton
        fun provideInboxProvider(configuration: Configuration): InboxProvider =
            InboxProvider.Factory.get(
                InboxProvider.Configuration(
                    configuration.communicationConfiguration,
                    configuration.context,
                    configuration.oAuthClientId,
                    configuration.identityProviderTag
                )
            )

        @Provides
        @Singleton
        fun provideInboxInteractor(inboxProvider: InboxProvider): EgaInboxInteractor = inboxProvider.provideInboxInteractor()

        @Provides
        @Singleton
        fun provideProfileProvider(configuration: Configuration): ProfileProvider =
            ProfileProvider.Factory.get(
                ProfileProvider.Configuration(
                    configuration.communicationConfiguration,
                    configuration.context,
                    configuration.oAuthClientId,
                    configuration.identityProviderTag
                )
            )

        /**
         * The URL is built from the https scheme, the host prefix user-profile-backend. placed
         * before environment.baseUrl(), and the path /api/ with a trailing slash. The KV-Connect
         * service URL below appends directly to this string, so the trailing slash must stay.
         */
        @Provides
        @Named(PROFILE_URL_QUALIFIER)
        @Singleton
        fun provideProfileUrl(configuration: Configuration) =
            "https://user-profile-backend." + configuration.communicationConfiguration.environment.baseUrl() + "/api/"

        @Provides
        @Named(INBOX_BACKEND_URL_QUALIFIER)
        @Singleton
        fun provideInboxBackendProviderUrl(configuration: Configuration) =
            "https://inbox-backend." + configuration.communicationConfiguration.environment.baseUrl() + "/api/"

        /**
         * Derived from the profile URL rather than from the configuration, so for a profile URL
         * ending in /api/ the result ends in /api/userprofile/services/kvconnect/.
         */
        @Provides
        @Named(KVCONNECT_SERVICE_QUALIFIER)
        @Singleton
        fun provideKvConnectServieUrl(@Named(PROFILE_URL_QUALIFIER) baseUrl: String): String =
            "${baseUrl}userprofile/services/kvconnect/"

        @Provides
        @Singleton
        fun provideUserProfileInteractor(profileProvider: ProfileProvider): EgaUserProfileInteractor =
            profileProvider.provideUserProfileInteractor()

        @Provides
        @Singleton
        fun provideNetworkConnector(provider: CommunicationProvider): EgaNetworkConnector =
            provider.provideNetworkConnector()

        @Provides
        @Singleton
        fun provideKvConnectWrapperInteractor(documentProvider: DocumentProvider): EgaKvConnectWrapperInteractor =
            documentProvider.provideKvConnectWrapperInteractor()

        /**
         * The repository is assembled by hand rather than by constructor injection. The cache is
         * given KVConnect.Message::identifier as its key selector, and a fresh
         * KVConnectMessageModelTransformer is created here.
         */
        @Provides
        @Singleton
        fun provideKVConnectRepository(
            kvConnectNetworkDatasource: KVConnectNetworkDatasource,
            kvConnectWrapperInteractor: EgaKvConnectWrapperInteractor
        ): KVConnectRepository =
            KVConnectRepository(
                kvConnectNetworkDatasource,
                Cache.createStandardCache(KVConnect.Message::identifier),
                KVConnectMessageModelTransformer(),
                kvConnectWrapperInteractor
            )

        /**
         * Unscoped, so each injection site asks the provider again for a session interactor.
         */
        @Provides
        fun provideSessionInteractor(provider: CommunicationProvider): SessionInteractor =
            provider.provideSessionInteractor()

        @Provides
        @Singleton
        fun provideGson(provider: CommunicationProvider): Gson = provider.provideDefaultGson()

        /**
         * The File parameter is satisfied by the unqualified File binding from
         * provideDocumentOutputDirectory, so the transformer receives the docs directory under the
         * app cache directory.
         */
        @Provides
        fun provideKVConnectMessageTransformer(tempFile: File): KVConnectMessageTransformer =
            KVConnectMessageTransformer(tempFile)

        /**
         * Returns File(cacheDir, DOCS_DIR). It is the only File binding here, so adding another
         * unqualified File provider would clash with it.
         */
        @Provides
        fun provideDocumentOutputDirectory(configuration: Configuration) =
            File(configuration.context.cacheDir, DOCS_DIR)

        @Provides
        @Singleton
        fun provideKvConnectNetworkDataSource(
            provider: CommunicationProvider,
            @Named(PROFILE_URL_QUALIFIER) userProfileUrl: String,
            @Named(INBOX_BACKEND_URL_QUALIFIER) inboxBackendUrl: String,
            transformer: KVConnectMessageTransformer,
            converter: ConsentConverter,
            networkConnector: EgaNetworkConnector,
            messageReferenceBodyParser: BodyParser<KVConnect.MessageReference>,
            kVConnectProfileBodyParser: BodyParser<KVConnect.Profile>,
            kvConnectMessageDTOBodyParser: BodyParser<KvConnectMessageDTO>
        ): KVConnectNetworkDatasource =
            KVConnectNetworkDatasource(
                inboxBaseUrl = inboxBackendUrl,
                userProfileBaseUrl = userProfileUrl,
                networkConnector = networkConnector,
                transformer = transformer,
                converterConsent = converter,
                consentBodyParser = provider.provideConsentBodyParser(),
                messageReferenceBodyParser = messageReferenceBodyParser,
                kVConnectProfileBodyParser = kVConnectProfileBodyParser,
                kvConnectMessageDTOBodyParser = kvConnectMessageDTOBodyParser
            )

        @Provides
        @Reusable
        fun provideMessageReferenceBodyParser(gson: Gson): BodyParser<KVConnect.MessageReference> =
            BodyParser(
                gson,
                object : TypeToken<KVConnect.MessageReference>() {},
                object : TypeToken<List<KVConnect.MessageReference>>() {}
            )

        @Provides
        @Reusable
        fun providekVConnectProfileBodyParser(gson: Gson): BodyParser<KVConnect.Profile> =
            BodyParser(
                gson,
                object : TypeToken<KVConnect.Profile>() {},
                object : TypeToken<List<KVConnect.Profile>>() {}
            )


        @Provides
        @Reusable
        fun providekvConnectMessageDTOBodyParser(gson: Gson): BodyParser<KvConnectMessageDTO> =
            BodyParser(
                gson,
                object : TypeToken<KvConnectMessageDTO>() {},
                object : TypeToken<List<KvConnectMessageDTO>>() {}
            )
    }
}
