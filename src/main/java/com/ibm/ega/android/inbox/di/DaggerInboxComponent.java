/*
 * Wires the inbox object graph. The builder collects an InboxProvider.Configuration, and build()
 * fills in default modules and constructs the component. initialize() then links every factory to
 * the providers it depends on. Most providers are wrapped in DoubleCheck, so each yields one
 * shared instance per component, from the communication provider and the converters through the
 * network sources and the repository to the interactor. The three getters hand out Lazy wrappers,
 * so nothing is created until a Lazy's get() is first called.
 */
package com.ibm.ega.android.inbox.di;

import com.ibm.ega.android.common.Cache;
import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.android.communication.converter.ContentProviderDetailsConverter;
import com.ibm.ega.android.communication.converter.ContentProviderDetailsConverter_Factory;
import com.ibm.ega.android.communication.converter.MetaConverter;
import com.ibm.ega.android.communication.converter.MetaConverter_Factory;
import com.ibm.ega.android.communication.converter.ModelConverter;
import com.ibm.ega.android.communication.converter.coding.CodingConverter;
import com.ibm.ega.android.communication.converter.coding.CodingConverter_Factory;
import com.ibm.ega.android.communication.models.items.SymmetricKey;
import com.ibm.ega.android.communication.models.meta.SecurityDTO;
import com.ibm.ega.android.inbox.EgaInboxInteractor;
import com.ibm.ega.android.inbox.InboxProvider;
import com.ibm.ega.android.inbox.data.repository.inbox.InboxDocumentNetworkDataSource;
import com.ibm.ega.android.inbox.data.repository.inbox.InboxNetworkDataSource;
import com.ibm.ega.android.inbox.data.repository.inbox.InboxRepository;
import com.ibm.ega.android.inbox.data.repository.inbox.InboxRepository_Factory;
import com.ibm.ega.android.inbox.interactor.InboxInteractorImpl;
import com.ibm.ega.android.inbox.interactor.InboxInteractorImpl_Factory;
import com.ibm.ega.android.inbox.models.item.InboxMessage;
import com.ibm.ega.android.inbox.usecase.EgaLoadInboxDocumentUseCase;
import com.ibm.ega.android.inbox.usecase.EgaLoadInboxMessageListUseCase;
import com.ibm.ega.document.DocumentProvider;
import com.ibm.ega.document.converter.DocumentConverter;
import com.ibm.ega.document.converter.DocumentConverter_Factory;
import com.ibm.ega.document.converter.DocumentSourceConverter;
import com.ibm.ega.document.converter.DocumentSourceConverter_Factory;
import com.ibm.ega.document.converter.DocumentTypeConverter;
import com.ibm.ega.document.converter.DocumentTypeConverter_Factory;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerInboxComponent implements InboxComponent {
  /**
   * Held as the concrete factory type and not wrapped in DoubleCheck, so every resolution calls
   * the ProviderModule method again.
   */
  private InboxModule_ProviderModule_ProvideLoadInboxMessageListUseCaseFactory provideLoadInboxMessageListUseCaseProvider;

  private InboxModule_ProviderModule_ProvideLoadInboxDocumentUseCaseFactory provideLoadInboxDocumentUseCaseProvider;

  private Provider<InboxProvider.Configuration> configurationProvider;

  private Provider<CommunicationProvider> provideCommunicationProvider;

  private Provider<ContentProviderDetailsConverter> contentProviderDetailsConverterProvider;

  private Provider<CodingConverter> codingConverterProvider;

  private Provider<ModelConverter<SecurityDTO, SymmetricKey>> provideSecurityModelConverterProvider;

  private Provider<DocumentTypeConverter> documentTypeConverterProvider;

  private Provider<DocumentSourceConverter> documentSourceConverterProvider;

  private Provider<MetaConverter> metaConverterProvider;

  private Provider<DocumentConverter> documentConverterProvider;

  private Provider<DocumentProvider.Configuration> provideDocumentProvider;

  /**
   * Not memoized: each get() asks the module for the output directory again, built from the shared
   * document configuration.
   */
  private InboxModule_ProvideDocumentOutputDirectoryFactory provideDocumentOutputDirectoryProvider;

  private Provider<InboxDocumentNetworkDataSource> provideInboxDocumentNetworkDataSourceProvider;

  private Provider<Cache<? super String, InboxMessage>> provideInboxCacheProvider;

  private Provider<String> provideInboxUrlProvider;

  private Provider<InboxNetworkDataSource> provideInboxNetworkDataSourceProvider;

  private Provider<InboxRepository> inboxRepositoryProvider;

  private Provider<InboxInteractorImpl> inboxInteractorImplProvider;

  private DaggerInboxComponent(Builder builder) {
    initialize(builder);
  }

  public static InboxComponentBuilder builder() {
    return new Builder();
  }

  /**
   * Order matters. Each create() call receives the current value of provider fields, so a
   * dependency's field must be assigned before the line that uses it. Otherwise a null provider is
   * captured and fails only later, when it is resolved. For example, the coding converter is set
   * before the document type and source converters that take it, and the document converter is set
   * before both network sources.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    this.provideInboxCacheProvider = DoubleCheck.provider(InboxModule_ProvideInboxCacheFactory.create(builder.inboxModule));
    // build() guarantees the configuration is non-null, so this constant provider always returns
    // the caller's object. The communication provider, the inbox URL and the document
    // configuration all read it.
    this.configurationProvider = InstanceFactory.create(builder.configuration);
    provideCommunicationProvider = DoubleCheck.provider(InboxModule_ProvideCommunicationProviderFactory.create(builder.inboxModule, configurationProvider));
    codingConverterProvider = DoubleCheck.provider(CodingConverter_Factory.create());
    documentTypeConverterProvider = DoubleCheck.provider(DocumentTypeConverter_Factory.create(codingConverterProvider));
    documentSourceConverterProvider = DoubleCheck.provider(DocumentSourceConverter_Factory.create(codingConverterProvider));
    contentProviderDetailsConverterProvider = DoubleCheck.provider(ContentProviderDetailsConverter_Factory.create());
    // The security converter takes the shared communication provider, and the meta converter takes
    // that converter in turn, so both rest on one CommunicationProvider instance.
    provideSecurityModelConverterProvider = DoubleCheck.provider(InboxModule_ProvideSecurityModelConverterFactory.create(builder.inboxModule, provideCommunicationProvider));

    metaConverterProvider = DoubleCheck.provider(MetaConverter_Factory.create(contentProviderDetailsConverterProvider, provideSecurityModelConverterProvider));
    documentConverterProvider = DoubleCheck.provider(DocumentConverter_Factory.create(documentTypeConverterProvider, documentSourceConverterProvider, metaConverterProvider));
    provideInboxUrlProvider = DoubleCheck.provider(InboxModule_ProviderModule_ProvideInboxUrlFactory.create(builder.providerModule, configurationProvider));
    provideInboxNetworkDataSourceProvider = DoubleCheck.provider(InboxModule_ProviderModule_ProvideInboxNetworkDataSourceFactory.create(builder.providerModule, provideCommunicationProvider, documentConverterProvider, provideInboxUrlProvider));
    provideDocumentProvider = DoubleCheck.provider(InboxModule_ProviderModule_ProvideDocumentProviderFactory.create(builder.providerModule, configurationProvider));
    provideDocumentOutputDirectoryProvider = InboxModule_ProvideDocumentOutputDirectoryFactory.create(builder.inboxModule, provideDocumentProvider);
    // Both network sources receive the same memoized communication provider, document converter
    // and inbox URL. The document source also gets the meta converter and the output directory.
    // The directory is resolved only when this memoized source is first created.
    provideInboxDocumentNetworkDataSourceProvider = DoubleCheck.provider(InboxModule_ProvideInboxDocumentNetworkDataSourceFactory.create(builder.inboxModule, provideCommunicationProvider, provideDocumentOutputDirectoryProvider, documentConverterProvider, metaConverterProvider, provideInboxUrlProvider));
    inboxRepositoryProvider = DoubleCheck.provider(InboxRepository_Factory.create(provideInboxCacheProvider, provideInboxNetworkDataSourceProvider, provideInboxDocumentNetworkDataSourceProvider));
    inboxInteractorImplProvider = DoubleCheck.provider(InboxInteractorImpl_Factory.create(inboxRepositoryProvider));
    // The raw Provider cast lets the InboxInteractorImpl provider be passed where the factory
    // expects a provider of another declared type. The unchecked conversion is covered by the
    // annotation on initialize().
    this.provideLoadInboxMessageListUseCaseProvider = InboxModule_ProviderModule_ProvideLoadInboxMessageListUseCaseFactory.create(builder.providerModule, (Provider) inboxInteractorImplProvider);
    this.provideLoadInboxDocumentUseCaseProvider = InboxModule_ProviderModule_ProvideLoadInboxDocumentUseCaseFactory.create(builder.providerModule, (Provider) inboxInteractorImplProvider);
  }

  /**
   * Each call returns a new Lazy, but all of them resolve through the same DoubleCheck provider,
   * so every Lazy yields this component's single InboxInteractorImpl.
   */
  @Override
  public Lazy<EgaInboxInteractor> getInboxInteractor() {
    return DoubleCheck.lazy((Provider) inboxInteractorImplProvider);
  }

  /**
   * Each Lazy caches its own result. The underlying factory is not memoized, though, so Lazy
   * objects from separate calls each invoke the module method.
   */
  @Override
  public Lazy<EgaLoadInboxMessageListUseCase> getLoadInboxMessageListUseCase() {
    return DoubleCheck.lazy((Provider) provideLoadInboxMessageListUseCaseProvider);
  }

  @Override
  public Lazy<EgaLoadInboxDocumentUseCase> getLoadInboxDocumentUseCase() {
    return DoubleCheck.lazy((Provider) provideLoadInboxDocumentUseCaseProvider);
  }

  private static final class Builder implements InboxComponentBuilder {
    /**
     * No setter assigns this field or providerModule, so build() always creates both with their
     * default constructors.
     */
    private InboxModule inboxModule;

    private InboxModule.ProviderModule providerModule;

    private InboxProvider.Configuration configuration;

    @Override
    public Builder configuration(InboxProvider.Configuration configuration) {
      // Rejects null at once with a NullPointerException, so the configuration is missing at
      // build() only if this method was never called.
      this.configuration = Preconditions.checkNotNull(configuration);
      return this;
    }

    @Override
    public InboxComponent build() {
      if (inboxModule == null) {
        this.inboxModule = new InboxModule();
      }
      if (providerModule == null) {
        this.providerModule = new InboxModule.ProviderModule();
      }
      // The configuration has no default, so building without it fails with an
      // IllegalStateException naming the configuration class.
      if (configuration == null) {
        throw new IllegalStateException(InboxProvider.Configuration.class.getCanonicalName() + " must be set");
      }
      return new DaggerInboxComponent(this);
    }
  }
}
