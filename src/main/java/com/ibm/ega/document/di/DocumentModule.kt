/*
 * Wires the document feature into Dagger, so that everything is derived from a single
 * DocumentProvider.Configuration. The provider methods turn that configuration into backend URLs,
 * a cache directory and the shared communication, practitioner, profile and medical-case
 * providers. Those in turn feed the network data sources, caches, use cases and the KvConnect
 * wrapper interactor. The binder methods map the feature's interfaces onto concrete interactors.
 * The string qualifiers at the bottom of the file keep the two URL strings apart in the graph.
 */
package com.ibm.ega.document.di

import com.ibm.ega.android.common.Cache
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.Listable
import com.ibm.ega.android.communication.CommunicationProvider
import com.ibm.ega.android.communication.converter.ModelConverter
import com.ibm.ega.android.communication.models.items.SymmetricKey
import com.ibm.ega.android.communication.models.meta.SecurityDTO
import com.ibm.ega.android.practitioner.EgaPractitionerInteractor
import com.ibm.ega.android.practitioner.PractitionerProvider
import com.ibm.ega.android.profile.ProfileProvider
import com.ibm.ega.document.DocumentProvider
import com.ibm.ega.document.EgaDocumentInteractor
import com.ibm.ega.document.EgaKvConnectWrapperInteractor
import com.ibm.ega.document.EgaMultiImagesUploadUseCase
import com.ibm.ega.document.converter.DocumentConverter
import com.ibm.ega.document.converter.KvConnectWrapperConverter
import com.ibm.ega.document.data.repository.documents.DocumentNetworkDataSource
import com.ibm.ega.document.data.repository.kvconnect.KvConnectWrapperNetworkDataSource
import com.ibm.ega.document.data.repository.kvconnect.KvConnectWrapperRepository
import com.ibm.ega.document.data.repository.kvconnect.KvConnectWrapperTransformer
import com.ibm.ega.document.data.repository.sources.DocumentSourceNetworkDataSource
import com.ibm.ega.document.data.repository.types.DocumentTypeNetworkDataSource
import com.ibm.ega.document.interactor.DocumentInteractorImpl
import com.ibm.ega.document.interactor.DocumentSourceInteractor
import com.ibm.ega.document.interactor.DocumentTypeInteractor
import com.ibm.ega.document.interactor.KvConnectWrapperInteractor
import com.ibm.ega.document.models.document.Document
import com.ibm.ega.document.models.document.DocumentSource
import com.ibm.ega.document.models.document.DocumentType
import com.ibm.ega.document.models.kvconnect.KvConnectWrapperResource
import com.ibm.ega.document.usecase.DocumentDownloadUseCase
import com.ibm.ega.document.usecase.EgaDocumentDownloadUseCase
import com.ibm.ega.document.usecase.MultiImagesUploadUseCase
import com.ibm.ega.medicalcase.MedicalCaseProvider
import dagger.Binds
import dagger.Module
import dagger.Provides
import java.io.File
import javax.inject.Named
import javax.inject.Singleton

/**
 * Installing DocumentModule pulls in both nested modules. The outer class declares no bindings of
 * its own, so every binding comes from BinderModule or ProviderModule.
 */
@Module(
    includes = [DocumentModule.ProviderModule::class, DocumentModule.BinderModule::class]
)
class DocumentModule {

    @Module
    interface BinderModule {
        @Binds
        fun provideDocumentInteractor(interactorImpl: DocumentInteractorImpl): EgaDocumentInteractor

        /**
         * Listable<DocumentType, EgaError> and Listable<DocumentSource, EgaError> count as
         * distinct keys only because their type arguments differ. Adding a third Listable with the
         * same arguments would clash with one of these.
         */
        @Binds
        fun bindDocumentTypeInteractor(interactor: DocumentTypeInteractor): Listable<DocumentType, EgaError>

        @Binds
        fun bindDocumentSourceInteractor(interactor: DocumentSourceInteractor): Listable<DocumentSource, EgaError>
    }

    @Module
    class ProviderModule {

        @Provides
        @Named(PRACTITIONER_LOCATION_URL_QUALIFIER)
        @Singleton
        fun providePractitionerLocationUrl(configuration: DocumentProvider.Configuration): String =
            "https://practitioner-backend.${configuration.communicationConfiguration.environment.baseUrl()}/api/practitioners/"

        /**
         * The File parameter is resolved by provideDocumentOutputDirectory, because that is the
         * only unqualified File binding in this module.
         */
        @Provides
        @Singleton
        fun provideMultiImagesUploadUseCase(
            interactor: EgaDocumentInteractor,
            file: File
        ): EgaMultiImagesUploadUseCase = MultiImagesUploadUseCase(interactor, file)

        @Provides
        @Singleton
        fun provideDocumentDownloadUseCase(interactor: EgaDocumentInteractor): EgaDocumentDownloadUseCase =
            DocumentDownloadUseCase(interactor)

        /**
         * Each cache is built by Cache.createStandardCache from a property reference on its model:
         * the text for types and sources, localIdentifier for documents and identifier for
         * KvConnect resources.
         */
        @Provides
        @Singleton
        fun provideDocumentTypeCache() = Cache.createStandardCache(DocumentType::text)

        @Provides
        @Singleton
        fun provideDocumentCache() = Cache.createStandardCache(Document::localIdentifier)

        @Provides
        @Singleton
        fun provideDocumentSourceCache() = Cache.createStandardCache(DocumentSource::text)

        /**
         * connect() is called once, when this singleton is first built, and its result is handed
         * to the data source. The same happens in each of the other network data source providers.
         */
        @Provides
        @Singleton
        fun provideDocumentSourceNetworkDataSource(
            communicationProvider: CommunicationProvider,
            @Named(DOCUMENT_URL_QUALIFIER) documentUrl: String
        ) = DocumentSourceNetworkDataSource(
            communicationProvider.provideOkHttpClient(),
            documentUrl,
            communicationProvider.provideSessionInteractor().connect()
        )

        @Provides
        @Singleton
        fun provideDocumentTypeNetworkDataSource(
            communicationProvider: CommunicationProvider,
            @Named(DOCUMENT_URL_QUALIFIER) documentUrl: String
        ) = DocumentTypeNetworkDataSource(
            communicationProvider.provideOkHttpClient(),
            documentUrl,
            communicationProvider.provideSessionInteractor().connect(),
            communicationProvider.provideDefaultGson()
        )

        /**
         * This data source gets the crypto-related helpers from CommunicationProvider: the
         * encryption facade, meta DTO factory, data-sign factory and certificate service. It also
         * gets the cache output directory, the document base URL and the converter supplied by the
         * graph.
         */
        @Provides
        @Singleton
        fun provideDocumentNetworkDataSource(
            communicationProvider: CommunicationProvider,
            @Named(DOCUMENT_URL_QUALIFIER) documentUrl: String,
            documentOutputDir: File,
            converter: DocumentConverter
        ) = DocumentNetworkDataSource(
            documentOutputDir,
            documentUrl,
            communicationProvider.provideSessionInteractor().connect(),
            communicationProvider.provideOkHttpClient(),
            communicationProvider.provideEncryptionFascade(),
            communicationProvider.provideMetaDtoFactory(),
            communicationProvider.provideDataSignFactory(),
            converter,
            communicationProvider.provideDefaultGson(),
            communicationProvider.provideCertificateService()
        )

        /**
         * provideEncryptionFascade() is called twice here: once for the data source and once for
         * the KvConnectWrapperTransformer built inline. Whether both get the same instance is up
         * to CommunicationProvider.
         */
        @Provides
        @Singleton
        fun provideKvConnectWrapperNetworkDataSource(
            converter: KvConnectWrapperConverter,
            @Named(DOCUMENT_URL_QUALIFIER) documentUrl: String,
            communicationProvider: CommunicationProvider,
            documentOutputDir: File
        ) = KvConnectWrapperNetworkDataSource(
            documentOutputDir,
            documentUrl,
            communicationProvider.provideEncryptionFascade(),
            communicationProvider.provideOkHttpClient(),
            communicationProvider.provideSessionInteractor().connect(),
            communicationProvider.provideDefaultGson(),
            communicationProvider.provideMetaConverter(),
            KvConnectWrapperTransformer(
                communicationProvider.provideEncryptionFascade(),
                dataSignFactory = communicationProvider.provideDataSignFactory(),
                converter = converter,
                certificateService = communicationProvider.provideCertificateService()
            )
        )

        /**
         * This provider asks for the concrete DocumentSourceInteractor and DocumentTypeInteractor,
         * not their Listable bindings. The user profile interactor is taken from ProfileProvider
         * at the moment this singleton is built.
         */
        @Provides
        @Singleton
        fun provideKvConnectWrapperInteractor(
            repository: KvConnectWrapperRepository,
            documentSourceInteractor: DocumentSourceInteractor,
            documentTypeInteractor: DocumentTypeInteractor,
            practitionerInteractor: EgaPractitionerInteractor,
            profileProvider: ProfileProvider,
            @Named(PRACTITIONER_LOCATION_URL_QUALIFIER) uriReferencePrefix: String
        ): EgaKvConnectWrapperInteractor = KvConnectWrapperInteractor(
            repository,
            documentSourceInteractor,
            documentTypeInteractor,
            practitionerInteractor,
            profileProvider.provideUserProfileInteractor(),
            uriReferencePrefix
        )

        @Provides
        @Singleton
        fun provideKvConnectWrapperCache() =
            Cache.createStandardCache(KvConnectWrapperResource::identifier)

        @Provides
        @Named(DOCUMENT_URL_QUALIFIER)
        @Singleton
        fun provideDocumentUrl(configuration: DocumentProvider.Configuration): String =
            "https://document-backend.${configuration.communicationConfiguration.environment.baseUrl()}/api/"

        @Provides
        fun provideDocumentOutputDirectory(configuration: DocumentProvider.Configuration): File =
            File(
                configuration.context.cacheDir,
                DOCS_DIR
            ).apply { this.mkdirs() }

        @Provides
        @Singleton
        fun providePractitionerInteractor(practitionerProvider: PractitionerProvider): EgaPractitionerInteractor =
            practitionerProvider.providePractitionerInteractor()

        @Provides
        @Singleton
        fun provideSecurityModelConverter(communicationProvider: CommunicationProvider): ModelConverter<SecurityDTO, SymmetricKey> =
            communicationProvider.provideSecurityModelConverter()

        /**
         * The sibling providers (practitioner, profile, communication, medical case) each come
         * from their own Factory.get. Each gets a configuration built from the same
         * communicationConfiguration, so they all target the same environment.
         */
        @Provides
        @Singleton
        fun providePractitionerProvider(configuration: DocumentProvider.Configuration): PractitionerProvider =
            PractitionerProvider.Factory.get(
                PractitionerProvider.Configuration(configuration.communicationConfiguration)
            )

        /**
         * Besides the communication configuration, the profile provider is also given the Android
         * context, the OAuth client id and the identity provider tag.
         */
        @Provides
        @Singleton
        fun provideProfileProvider(configuration: DocumentProvider.Configuration): ProfileProvider =
            ProfileProvider.Factory.get(
                ProfileProvider.Configuration(
                    configuration.communicationConfiguration,
                    configuration.context,
                    configuration.oAuthClientId,
                    configuration.identityProviderTag
                )
            )

        /**
         * Most providers in this module depend on this CommunicationProvider, so it is the shared
         * source of the HTTP client, the session interactor, Gson, the crypto helpers and the
         * converters.
         */
        @Provides
        @Singleton
        fun provideCommunicationProvider(configuration: DocumentProvider.Configuration) =
            CommunicationProvider.Factory.get(configuration.communicationConfiguration)

        /**
         * The return type is inferred from provideFeatureToggleInteractor(). Changing that
         * method's declared type changes the key under which this binding is published.
         */
        @Provides
        @Singleton
        fun provideFeatureToggleInteractor(communicationProvider: CommunicationProvider) =
            communicationProvider.provideFeatureToggleInteractor()

        @Provides
        @Singleton
        fun provideMedicalCaseProvider(configuration: DocumentProvider.Configuration) =
            MedicalCaseProvider.Factory.get(
                MedicalCaseProvider.Configuration(configuration.communicationConfiguration)
            )

        /**
         * The return type is inferred here too, from provideMedicalCaseInteractor() on the
         * singleton MedicalCaseProvider.
         */
        @Provides
        @Singleton
        fun provideMedicalCaseInteractor(medicalCaseProvider: MedicalCaseProvider) =
            medicalCaseProvider.provideMedicalCaseInteractor()

    }
}

/**
 * The qualifier strings are private to this file, so only bindings declared here can be matched by
 * these names.
 */
private const val DOCUMENT_URL_QUALIFIER = "documentUrl"

private const val PRACTITIONER_LOCATION_URL_QUALIFIER = "practitionerLocationUrl"

/**
 * The subdirectory name is resolved under the context's cacheDir in
 * provideDocumentOutputDirectory.
 */
private const val DOCS_DIR = "docs/"
