/*
 * Dagger modules that turn the bound InboxProvider.Configuration into the CommunicationProvider,
 * the inbox base URL, the document configuration and the output directory. From these they build
 * the two network data sources and the message cache that InboxRepository takes. ProviderModule
 * holds provisions that need only the configuration or the communication provider, BinderModule
 * maps an interface to its implementation, and the outer class supplies the rest. Singleton
 * providers give one instance per component, while the use-case and directory providers are
 * unscoped and run on every request.
 */
package com.ibm.ega.android.inbox.di

import com.ibm.ega.android.common.Cache
import com.ibm.ega.android.communication.CommunicationProvider
import com.ibm.ega.android.communication.Environment
import com.ibm.ega.android.communication.converter.MetaConverter
import com.ibm.ega.android.communication.converter.ModelConverter
import com.ibm.ega.android.communication.models.items.SymmetricKey
import com.ibm.ega.android.communication.models.meta.SecurityDTO
import com.ibm.ega.android.inbox.EgaInboxInteractor
import com.ibm.ega.android.inbox.InboxProvider
import com.ibm.ega.android.inbox.data.converter.InboxMessageConverter
import com.ibm.ega.android.inbox.data.repository.inbox.InboxDocumentNetworkDataSource
import com.ibm.ega.android.inbox.data.repository.inbox.InboxNetworkDataSource
import com.ibm.ega.android.inbox.interactor.InboxInteractorImpl
import com.ibm.ega.android.inbox.models.item.InboxMessage
import com.ibm.ega.android.inbox.transformer.InboxDatasourceTransformer
import com.ibm.ega.android.inbox.usecase.EgaLoadInboxDocumentUseCase
import com.ibm.ega.android.inbox.usecase.EgaLoadInboxMessageListUseCase
import com.ibm.ega.android.inbox.usecase.LoadInboxDocumentUseCase
import com.ibm.ega.android.inbox.usecase.LoadInboxMessageListUseCase
import com.ibm.ega.document.DocumentProvider
import com.ibm.ega.document.converter.DocumentConverter
import com.ibm.ega.document.data.DocumentDatasourceTransformer
import com.ibm.ega.document.util.FileUtils
import dagger.Binds
import dagger.Module
import dagger.Provides
import java.io.File
import javax.inject.Named
import javax.inject.Singleton

/**
 * Listing both nested modules in includes is what puts their bindings into InboxComponent, which
 * names only InboxModule.
 */
@Module(includes = [InboxModule.BinderModule::class, InboxModule.ProviderModule::class])
class InboxModule {

    @Module
    class ProviderModule {

        /**
         * Prefixes the environment's baseUrl() with the inbox-backend subdomain and appends /api/.
         * Both network sources ask for this string through the same qualifier.
         */
        @Named(INBOX_URL_QUALIFIER)
        @Provides
        @Singleton
        fun provideInboxUrl(configuration: InboxProvider.Configuration) = "https://inbox-backend.${configuration.communicationConfiguration.environment.baseUrl()}/api/"

        /**
         * Reuses the inbox configuration's communication settings, context, client id and identity
         * provider tag, so the document side is set up identically. provideDocumentOutputDirectory
         * reads its context from here.
         */
        @Provides
        @Singleton
        fun provideDocumentProvider(configuration: InboxProvider.Configuration): DocumentProvider.Configuration {
            return DocumentProvider.Configuration(
                    configuration.communicationConfiguration,
                    configuration.context,
                    configuration.oAuthClientId,
                    configuration.identityProviderTag
            )
        }

        /**
         * Unscoped, so every injection wraps the graph's EgaInboxInteractor in a new use case. The
         * component's Lazy then keeps whichever instance it first obtained.
         */
        @Provides
        fun provideLoadInboxMessageListUseCase(inboxInteractor: EgaInboxInteractor): EgaLoadInboxMessageListUseCase {
            return LoadInboxMessageListUseCase(inboxInteractor)
        }

        @Provides
        fun provideLoadInboxDocumentUseCase(inboxInteractor: EgaInboxInteractor): EgaLoadInboxDocumentUseCase {
            return LoadInboxDocumentUseCase(inboxInteractor)
        }

        /**
         * The message source combines the qualified base URL, the provider's default Gson and
         * network connector, and a transformer built here.
         */
        @Provides
        @Singleton
        fun provideInboxNetworkDataSource(
                communicationProvider: CommunicationProvider,
                documentConverter: DocumentConverter,
                @Named(INBOX_URL_QUALIFIER) baseUrl: String
        ): InboxNetworkDataSource {
            return InboxNetworkDataSource(
                    baseUrl,
                    communicationProvider.provideDefaultGson(),
                    InboxDatasourceTransformer(communicationProvider.provideEncryptionFascade(), InboxMessageConverter(documentConverter)),
                    communicationProvider.provideNetworkConnector()
            )
        }
    }

    @Module
    interface BinderModule {

        // The use cases are supplied by ProviderModule, so these two carry no @Binds.
        fun bindDocumentUseCase(usecase: LoadInboxDocumentUseCase): EgaLoadInboxDocumentUseCase

        /**
         * Any request for EgaInboxInteractor, including both use-case providers above, receives
         * InboxInteractorImpl.
         */
        @Binds
        fun bindInboxInteractor(inboxInteractor: InboxInteractorImpl): EgaInboxInteractor

        fun bindListUseCase(usecase: LoadInboxMessageListUseCase): EgaLoadInboxMessageListUseCase
    }

    @Provides
    @Singleton
    fun provideInboxDocumentNetworkDataSource(
            communicationProvider: CommunicationProvider,
            documentOutputDir: File,
            documentConverter: DocumentConverter,
            metaConverter: MetaConverter,
            @Named(INBOX_URL_QUALIFIER) baseUrl: String

    ): InboxDocumentNetworkDataSource {

        // The document transformer takes encryption, data signing, the certificate service and the
        // document converter, all drawn from the one singleton CommunicationProvider.
        return InboxDocumentNetworkDataSource(
                documentOutputDir,
                metaConverter

                , FileUtils(),
                DocumentDatasourceTransformer(
                        communicationProvider.provideEncryptionFascade(),
                        dataSignFactory = communicationProvider.provideDataSignFactory(),
                        converter = documentConverter,
                        certificateService = communicationProvider.provideCertificateService()
                ),
                communicationProvider.provideNetworkConnector()
        )
    }

    @Provides
    @Singleton
    fun provideCommunicationConfiguration(): CommunicationProvider.Configuration {
        // Builds a configuration fixed to Environment.Test. The CommunicationProvider below is
        // created from configuration.communicationConfiguration instead.
        return CommunicationProvider.Configuration(Environment.Test)
    }

    @Singleton
    @Provides
    fun provideCommunicationProvider(configuration: InboxProvider.Configuration): CommunicationProvider =
            CommunicationProvider.Factory.get(configuration.communicationConfiguration)

    @Provides
    @Singleton
    fun provideSecurityModelConverter(communicationProvider: CommunicationProvider): ModelConverter<SecurityDTO, SymmetricKey> {
        return communicationProvider.provideSecurityModelConverter()
    }

    @Provides
    @Singleton
    fun provideInboxCache(): Cache<in String, InboxMessage> {
        // Keys each message by InboxMessage::identifier. Being a singleton, this one cache is
        // shared by every InboxRepository user. The in String projection matches the repository's
        // constructor parameter.
        return Cache.createStandardCache(InboxMessage::identifier)
    }

    @Provides
    fun provideDocumentOutputDirectory(configuration: DocumentProvider.Configuration) =
            File(configuration.context.cacheDir, DOCS_DIR).apply { mkdirs() }
}

private const val INBOX_URL_QUALIFIER = "inboxUrl"
private const val DOCUMENT_URL_QUALIFIER = "documentUrl"

/**
 * Subdirectory of context.cacheDir where downloaded documents are written.
 */
private const val DOCS_DIR = "docs/"
