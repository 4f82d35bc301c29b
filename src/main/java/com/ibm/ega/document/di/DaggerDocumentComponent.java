/*
 * Assembles the document feature's object graph. A builder collects the required configuration and
 * falls back to a default provider module, and the constructor wires every provider once in
 * initialize. Each provider is handed to the factories that depend on it, so one communication
 * provider, one document URL and one set of converters feed the document, type, source and
 * KV-Connect wrapper chains. Almost every provider is memoized with DoubleCheck, giving one
 * instance per component. The public getters return Lazy handles, so beyond the wiring nothing is
 * created until a handle's get() runs.
 */
package com.ibm.ega.document.di;

import com.ibm.ega.android.common.Cache;
import com.ibm.ega.android.common.EgaError;
import com.ibm.ega.android.common.Listable;
import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.android.communication.converter.ContentProviderDetailsConverter;
import com.ibm.ega.android.communication.converter.ContentProviderDetailsConverter_Factory;
import com.ibm.ega.android.communication.converter.MetaConverter;
import com.ibm.ega.android.communication.converter.MetaConverter_Factory;
import com.ibm.ega.android.communication.converter.ModelConverter;
import com.ibm.ega.android.communication.converter.ReferenceConverter;
import com.ibm.ega.android.communication.converter.ReferenceConverter_Factory;
import com.ibm.ega.android.communication.converter.coding.CodingConverter;
import com.ibm.ega.android.communication.converter.coding.CodingConverter_Factory;
import com.ibm.ega.android.communication.interactor.toggle.EgaFeatureToggleInteractor;
import com.ibm.ega.android.communication.models.items.SymmetricKey;
import com.ibm.ega.android.communication.models.meta.SecurityDTO;
import com.ibm.ega.android.practitioner.EgaPractitionerInteractor;
import com.ibm.ega.android.practitioner.PractitionerProvider;
import com.ibm.ega.android.profile.ProfileProvider;
import com.ibm.ega.document.DocumentProvider;
import com.ibm.ega.document.EgaDocumentInteractor;
import com.ibm.ega.document.EgaKvConnectWrapperInteractor;
import com.ibm.ega.document.EgaMultiImagesUploadUseCase;
import com.ibm.ega.document.converter.DocumentConverter;
import com.ibm.ega.document.converter.DocumentConverter_Factory;
import com.ibm.ega.document.converter.DocumentSourceConverter;
import com.ibm.ega.document.converter.DocumentSourceConverter_Factory;
import com.ibm.ega.document.converter.DocumentTypeConverter;
import com.ibm.ega.document.converter.DocumentTypeConverter_Factory;
import com.ibm.ega.document.converter.KvConnectAttachmentConverter;
import com.ibm.ega.document.converter.KvConnectAttachmentConverter_Factory;
import com.ibm.ega.document.converter.KvConnectWrapperConverter;
import com.ibm.ega.document.converter.KvConnectWrapperConverter_Factory;
import com.ibm.ega.document.data.repository.documents.DocumentNetworkDataSource;
import com.ibm.ega.document.data.repository.documents.DocumentRepository;
import com.ibm.ega.document.data.repository.documents.DocumentRepository_Factory;
import com.ibm.ega.document.data.repository.kvconnect.KvConnectWrapperNetworkDataSource;
import com.ibm.ega.document.data.repository.kvconnect.KvConnectWrapperRepository;
import com.ibm.ega.document.data.repository.kvconnect.KvConnectWrapperRepository_Factory;
import com.ibm.ega.document.data.repository.sources.DocumentSourceNetworkDataSource;
import com.ibm.ega.document.data.repository.sources.DocumentSourceRepository;
import com.ibm.ega.document.data.repository.sources.DocumentSourceRepository_Factory;
import com.ibm.ega.document.data.repository.types.DocumentTypeNetworkDataSource;
import com.ibm.ega.document.data.repository.types.DocumentTypeRepository;
import com.ibm.ega.document.data.repository.types.DocumentTypeRepository_Factory;
import com.ibm.ega.document.interactor.DocumentInteractorImpl;
import com.ibm.ega.document.interactor.DocumentInteractorImpl_Factory;
import com.ibm.ega.document.interactor.DocumentSourceInteractor;
import com.ibm.ega.document.interactor.DocumentSourceInteractor_Factory;
import com.ibm.ega.document.interactor.DocumentTypeInteractor;
import com.ibm.ega.document.interactor.DocumentTypeInteractor_Factory;
import com.ibm.ega.document.models.document.Document;
import com.ibm.ega.document.models.document.DocumentSource;
import com.ibm.ega.document.models.document.DocumentType;
import com.ibm.ega.document.models.kvconnect.KvConnectWrapperResource;
import com.ibm.ega.document.usecase.EgaDocumentDownloadUseCase;
import com.ibm.ega.medicalcase.EgaMedicalCaseInteractor;
import com.ibm.ega.medicalcase.MedicalCaseProvider;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import java.io.File;

import javax.inject.Provider;

/**
 * Holds one Provider field per binding. The fields are non-final because they are filled in
 * initialize rather than at declaration, and each is assigned exactly once during construction.
 */
public final class DaggerDocumentComponent implements DocumentComponent {
  /**
   * InstanceFactory hands back the builder's configuration object itself on every get(); build has
   * already guaranteed it is non-null.
   */
  private Provider<DocumentProvider.Configuration> configurationProvider;

  private Provider<CommunicationProvider> provideCommunicationProvider;

  private Provider<String> provideDocumentUrlProvider;

  /**
   * Kept as the concrete factory type and not wrapped in DoubleCheck, so every get() asks the
   * module for the output directory again instead of reusing one File.
   */
  private DocumentModule_ProviderModule_ProvideDocumentOutputDirectoryFactory provideDocumentOutputDirectoryProvider;

  private Provider<CodingConverter> codingConverterProvider;

  private Provider<DocumentTypeConverter> documentTypeConverterProvider;

  private Provider<DocumentSourceConverter> documentSourceConverterProvider;

  private Provider<ContentProviderDetailsConverter> contentProviderDetailsConverterProvider;

  private Provider<ModelConverter<SecurityDTO, SymmetricKey>> provideSecurityModelConverterProvider;

  private Provider<MetaConverter> metaConverterProvider;

  private Provider<DocumentConverter> documentConverterProvider;

  private Provider<DocumentNetworkDataSource> provideDocumentNetworkDataSourceProvider;

  private Provider<Cache<? super String, Document>> provideDocumentCacheProvider;

  private Provider<MedicalCaseProvider> provideMedicalCaseProvider;

  private Provider<EgaMedicalCaseInteractor> provideMedicalCaseInteractorProvider;

  private Provider<EgaFeatureToggleInteractor> provideFeatureToggleInteractorProvider;

  private Provider<DocumentRepository> documentRepositoryProvider;

  private Provider<DocumentInteractorImpl> documentInteractorImplProvider;

  private Provider<Cache<? super String, DocumentType>> provideDocumentTypeCacheProvider;

  private Provider<DocumentTypeNetworkDataSource> provideDocumentTypeNetworkDataSourceProvider;

  private Provider<DocumentTypeRepository> documentTypeRepositoryProvider;

  private Provider<DocumentTypeInteractor> documentTypeInteractorProvider;

  private Provider<Cache<? super String, DocumentSource>> provideDocumentSourceCacheProvider;

  private Provider<DocumentSourceNetworkDataSource> provideDocumentSourceNetworkDataSourceProvider;

  private Provider<DocumentSourceRepository> documentSourceRepositoryProvider;

  private Provider<DocumentSourceInteractor> documentSourceInteractorProvider;

  private Provider<EgaMultiImagesUploadUseCase> provideMultiImagesUploadUseCaseProvider;

  private Provider<EgaDocumentDownloadUseCase> provideDocumentDownloadUseCaseProvider;

  private Provider<ReferenceConverter> referenceConverterProvider;

  private Provider<KvConnectAttachmentConverter> kvConnectAttachmentConverterProvider;

  private Provider<KvConnectWrapperConverter> kvConnectWrapperConverterProvider;

  private Provider<KvConnectWrapperNetworkDataSource> provideKvConnectWrapperNetworkDataSourceProvider;

  private Provider<Cache<? super String, KvConnectWrapperResource>> provideKvConnectWrapperCacheProvider;

  private Provider<KvConnectWrapperRepository> kvConnectWrapperRepositoryProvider;

  private Provider<PractitionerProvider> providePractitionerProvider;

  private Provider<EgaPractitionerInteractor> providePractitionerInteractorProvider;

  private Provider<ProfileProvider> provideProfileProvider;

  private Provider<String> providePractitionerLocationUrlProvider;

  private Provider<EgaKvConnectWrapperInteractor> provideKvConnectWrapperInteractorProvider;

  /**
   * Private, so instances come only from Builder.build(), which has already checked that a
   * configuration is present.
   */
  private DaggerDocumentComponent(Builder builder) {
    initialize(builder);
  }

  /**
   * Callers see only the builder interface: they can set the configuration and build, while the
   * module has no setter and falls back to a default.
   */
  public static DocumentComponent.DocumentComponentBuilder builder() {
    return new Builder();
  }

  /**
   * Order matters here: each create call captures the provider fields as they are at that moment.
   * A provider must therefore be assigned before any later line passes it on; moving a line above
   * its dependencies would hand a null provider to a factory.
   */
  private void initialize(final Builder builder) {
    this.configurationProvider = InstanceFactory.create(builder.configuration);
    // DoubleCheck.provider caches the first result, so the converters, data sources and
    // interactors below all share this one CommunicationProvider.
    this.provideCommunicationProvider = DoubleCheck.provider(DocumentModule_ProviderModule_ProvideCommunicationProviderFactory.create(builder.providerModule, configurationProvider));
    this.provideDocumentUrlProvider = DoubleCheck.provider(DocumentModule_ProviderModule_ProvideDocumentUrlFactory.create(builder.providerModule, configurationProvider));
    // Left unwrapped, unlike its neighbours; the document and KV-Connect wrapper network data
    // sources, the multi-image upload use case and getDocumentOutputDirectory each receive this
    // plain factory.
    this.provideDocumentOutputDirectoryProvider = DocumentModule_ProviderModule_ProvideDocumentOutputDirectoryFactory.create(builder.providerModule, configurationProvider);
    // One CodingConverter is shared by the type and source converters created next.
    this.codingConverterProvider = DoubleCheck.provider(CodingConverter_Factory.create());
    this.documentTypeConverterProvider = DoubleCheck.provider(DocumentTypeConverter_Factory.create(codingConverterProvider));
    this.documentSourceConverterProvider = DoubleCheck.provider(DocumentSourceConverter_Factory.create(codingConverterProvider));
    this.contentProviderDetailsConverterProvider = DoubleCheck.provider(ContentProviderDetailsConverter_Factory.create());
    this.provideSecurityModelConverterProvider = DoubleCheck.provider(DocumentModule_ProviderModule_ProvideSecurityModelConverterFactory.create(builder.providerModule, provideCommunicationProvider));
    // The meta converter combines the content-provider details converter with a security converter
    // that the module derives from the communication provider.
    this.metaConverterProvider = DoubleCheck.provider(MetaConverter_Factory.create(contentProviderDetailsConverterProvider, provideSecurityModelConverterProvider));
    // The type, source and meta converter providers used here are passed again to the KV-Connect
    // wrapper converter, so both conversion paths work with the same instances.
    this.documentConverterProvider = DoubleCheck.provider(DocumentConverter_Factory.create(documentTypeConverterProvider, documentSourceConverterProvider, metaConverterProvider));
    // The document network data source needs the communication provider, document URL, output
    // directory and document converter, so it can only be wired after all of them.
    this.provideDocumentNetworkDataSourceProvider = DoubleCheck.provider(DocumentModule_ProviderModule_ProvideDocumentNetworkDataSourceFactory.create(builder.providerModule, provideCommunicationProvider, provideDocumentUrlProvider, provideDocumentOutputDirectoryProvider, documentConverterProvider));
    this.provideDocumentCacheProvider = DoubleCheck.provider(DocumentModule_ProviderModule_ProvideDocumentCacheFactory.create(builder.providerModule));
    // The medical-case provider is built from the configuration, and its interactor is then built
    // from that provider.
    this.provideMedicalCaseProvider = DoubleCheck.provider(DocumentModule_ProviderModule_ProvideMedicalCaseProviderFactory.create(builder.providerModule, configurationProvider));
    this.provideMedicalCaseInteractorProvider = DoubleCheck.provider(DocumentModule_ProviderModule_ProvideMedicalCaseInteractorFactory.create(builder.providerModule, provideMedicalCaseProvider));
    this.provideFeatureToggleInteractorProvider = DoubleCheck.provider(DocumentModule_ProviderModule_ProvideFeatureToggleInteractorFactory.create(builder.providerModule, provideCommunicationProvider));
    // The medical-case and feature-toggle interactor providers go to both this repository and the
    // interactor on the next line, so both hold the same instances that the public getters later
    // return.
    this.documentRepositoryProvider = DoubleCheck.provider(DocumentRepository_Factory.create(provideDocumentNetworkDataSourceProvider, provideDocumentCacheProvider, provideMedicalCaseInteractorProvider, provideFeatureToggleInteractorProvider));
    this.documentInteractorImplProvider = DoubleCheck.provider(DocumentInteractorImpl_Factory.create(documentRepositoryProvider, provideMedicalCaseInteractorProvider, provideFeatureToggleInteractorProvider));
    this.provideDocumentTypeCacheProvider = DoubleCheck.provider(DocumentModule_ProviderModule_ProvideDocumentTypeCacheFactory.create(builder.providerModule));
    this.provideDocumentTypeNetworkDataSourceProvider = DoubleCheck.provider(DocumentModule_ProviderModule_ProvideDocumentTypeNetworkDataSourceFactory.create(builder.providerModule, provideCommunicationProvider, provideDocumentUrlProvider));
    // The type and source chains mirror each other: a module cache plus a network data source
    // built from the shared communication provider and document URL, then a repository, then an
    // interactor.
    this.documentTypeRepositoryProvider = DoubleCheck.provider(DocumentTypeRepository_Factory.create(provideDocumentTypeCacheProvider, provideDocumentTypeNetworkDataSourceProvider));
    this.documentTypeInteractorProvider = DoubleCheck.provider(DocumentTypeInteractor_Factory.create(documentTypeRepositoryProvider));
    this.provideDocumentSourceCacheProvider = DoubleCheck.provider(DocumentModule_ProviderModule_ProvideDocumentSourceCacheFactory.create(builder.providerModule));
    this.provideDocumentSourceNetworkDataSourceProvider = DoubleCheck.provider(DocumentModule_ProviderModule_ProvideDocumentSourceNetworkDataSourceFactory.create(builder.providerModule, provideCommunicationProvider, provideDocumentUrlProvider));
    this.documentSourceRepositoryProvider = DoubleCheck.provider(DocumentSourceRepository_Factory.create(provideDocumentSourceCacheProvider, provideDocumentSourceNetworkDataSourceProvider));
    this.documentSourceInteractorProvider = DoubleCheck.provider(DocumentSourceInteractor_Factory.create(documentSourceRepositoryProvider));
    // Both use cases receive the same memoized document interactor provider, so they work with the
    // instance returned by getDocumentInteractor.
    this.provideMultiImagesUploadUseCaseProvider = DoubleCheck.provider(DocumentModule_ProviderModule_ProvideMultiImagesUploadUseCaseFactory.create(builder.providerModule, (Provider) documentInteractorImplProvider, provideDocumentOutputDirectoryProvider));
    this.provideDocumentDownloadUseCaseProvider = DoubleCheck.provider(DocumentModule_ProviderModule_ProvideDocumentDownloadUseCaseFactory.create(builder.providerModule, (Provider) documentInteractorImplProvider));
    this.referenceConverterProvider = DoubleCheck.provider(ReferenceConverter_Factory.create());
    this.kvConnectAttachmentConverterProvider = DoubleCheck.provider(KvConnectAttachmentConverter_Factory.create());
    // The wrapper converter reuses the document converters and adds reference and attachment
    // converters, five dependencies in all.
    this.kvConnectWrapperConverterProvider = DoubleCheck.provider(KvConnectWrapperConverter_Factory.create(documentTypeConverterProvider, documentSourceConverterProvider, metaConverterProvider, referenceConverterProvider, kvConnectAttachmentConverterProvider));
    // Argument order differs from the document data source: converter first, then URL,
    // communication provider and output directory.
    this.provideKvConnectWrapperNetworkDataSourceProvider = DoubleCheck.provider(DocumentModule_ProviderModule_ProvideKvConnectWrapperNetworkDataSourceFactory.create(builder.providerModule, kvConnectWrapperConverterProvider, provideDocumentUrlProvider, provideCommunicationProvider, provideDocumentOutputDirectoryProvider));
    this.provideKvConnectWrapperCacheProvider = DoubleCheck.provider(DocumentModule_ProviderModule_ProvideKvConnectWrapperCacheFactory.create(builder.providerModule));
    this.kvConnectWrapperRepositoryProvider = DoubleCheck.provider(KvConnectWrapperRepository_Factory.create(provideKvConnectWrapperNetworkDataSourceProvider, provideKvConnectWrapperCacheProvider));
    // The practitioner provider, profile provider and practitioner location URL are each derived
    // from the configuration on these lines.
    this.providePractitionerProvider = DoubleCheck.provider(DocumentModule_ProviderModule_ProvidePractitionerProviderFactory.create(builder.providerModule, configurationProvider));
    this.providePractitionerInteractorProvider = DoubleCheck.provider(DocumentModule_ProviderModule_ProvidePractitionerInteractorFactory.create(builder.providerModule, providePractitionerProvider));
    this.provideProfileProvider = DoubleCheck.provider(DocumentModule_ProviderModule_ProvideProfileProviderFactory.create(builder.providerModule, configurationProvider));
    this.providePractitionerLocationUrlProvider = DoubleCheck.provider(DocumentModule_ProviderModule_ProvidePractitionerLocationUrlFactory.create(builder.providerModule, configurationProvider));
    // Wired last because it depends on the wrapper repository, the type and source interactors,
    // and the practitioner interactor, profile provider and location URL assigned above.
    this.provideKvConnectWrapperInteractorProvider = DoubleCheck.provider(DocumentModule_ProviderModule_ProvideKvConnectWrapperInteractorFactory.create(builder.providerModule, kvConnectWrapperRepositoryProvider, documentSourceInteractorProvider, documentTypeInteractorProvider, providePractitionerInteractorProvider, provideProfileProvider, providePractitionerLocationUrlProvider));
  }

  @Override
  public Lazy<EgaDocumentInteractor> getDocumentInteractor() {
    // Generic Provider types don't convert to a supertype on their own, so the raw cast lets the
    // DocumentInteractorImpl provider back a Lazy of the interface. Because that provider is
    // memoized, every handle yields the component's single interactor.
    return DoubleCheck.lazy((Provider) documentInteractorImplProvider);
  }

  @Override
  public Lazy<Listable<DocumentType, EgaError>> getDocumentTypeInteractor() {
    return DoubleCheck.lazy((Provider) documentTypeInteractorProvider);
  }

  @Override
  public Lazy<File> getDocumentOutputDirectory() {
    // Each returned Lazy caches the File from its first get(). Because the underlying factory
    // isn't memoized, handles from separate calls to this getter can each trigger a new module
    // call.
    return DoubleCheck.lazy(provideDocumentOutputDirectoryProvider);
  }

  @Override
  public Lazy<Listable<DocumentSource, EgaError>> getDocumentSourceInteractor() {
    return DoubleCheck.lazy((Provider) documentSourceInteractorProvider);
  }

  @Override
  public Lazy<EgaMultiImagesUploadUseCase> getMultiImagesUploadUseCase() {
    return DoubleCheck.lazy(provideMultiImagesUploadUseCaseProvider);
  }

  @Override
  public Lazy<EgaDocumentDownloadUseCase> getDocumentDownloadUseCase() {
    return DoubleCheck.lazy(provideDocumentDownloadUseCaseProvider);
  }

  @Override
  public Lazy<EgaKvConnectWrapperInteractor> getKvConnectWrapperInteractor() {
    return DoubleCheck.lazy(provideKvConnectWrapperInteractorProvider);
  }

  @Override
  public Lazy<EgaMedicalCaseInteractor> getMedicalCaseInteractor() {
    // Same provider the document repository and interactor were built with, so callers get the
    // instance those classes use.
    return DoubleCheck.lazy(provideMedicalCaseInteractorProvider);
  }

  @Override
  public Lazy<EgaFeatureToggleInteractor> getFeatureToggleInteractor() {
    return DoubleCheck.lazy(provideFeatureToggleInteractorProvider);
  }

  /**
   * Private, and reachable only through builder(); it records the two inputs that initialize
   * reads.
   */
  private static final class Builder implements DocumentComponent.DocumentComponentBuilder {
    private DocumentProvider.Configuration configuration;

    private DocumentModule.ProviderModule providerModule;

    @Override
    public DocumentComponent build() {
      // The module has no setter, so on a first build this always creates the default module. A
      // second build reuses that same module object.
      if (providerModule == null) {
        this.providerModule = new DocumentModule.ProviderModule();
      }
      // A missing configuration fails here at build time, with an IllegalStateException naming the
      // configuration class, rather than later when a provider first needs it.
      if (configuration == null) {
        throw new IllegalStateException(DocumentProvider.Configuration.class.getCanonicalName() + " must be set");
      }
      // Every build creates a new component and with it a new set of memoized instances, so
      // nothing is shared between components built from one builder except the module.
      return new DaggerDocumentComponent(this);
    }

    @Override
    public Builder configuration(DocumentProvider.Configuration configuration) {
      // A null argument is rejected immediately by checkNotNull with a NullPointerException. A
      // second call replaces the earlier configuration, and returning this allows chaining into
      // build().
      this.configuration = Preconditions.checkNotNull(configuration);
      return this;
    }
  }
}
