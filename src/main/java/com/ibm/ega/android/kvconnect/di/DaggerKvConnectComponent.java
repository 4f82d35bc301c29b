/*
 * Wires the KV-Connect object graph: it holds one provider per dependency, builds them in
 * initialize from the builder's configuration and ProviderModule, and hands out the KV-Connect
 * interactor and the consent interactor as Lazy handles. Configuration flows into the
 * communication provider, the URLs and the document, inbox and profile providers; the
 * communication provider feeds the network connector, Gson and the session interactor; Gson feeds
 * three body parsers. These meet in the network data source, which together with the wrapper
 * interactor forms the repository that both interactors share. DoubleCheck providers hold one
 * instance per component, SingleCheck ones cache without locking, and bare factories build anew on
 * each get().
 */
package com.ibm.ega.android.kvconnect.di;

import com.google.gson.Gson;
import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.android.communication.converter.CodeableConceptPlainConverter;
import com.ibm.ega.android.communication.converter.CodeableConceptPlainConverter_Factory;
import com.ibm.ega.android.communication.converter.ConsentConverter_Factory;
import com.ibm.ega.android.communication.converter.ConsentLogEntryConverter;
import com.ibm.ega.android.communication.converter.ConsentLogEntryConverter_Factory;
import com.ibm.ega.android.communication.converter.coding.CodingPlainConverter;
import com.ibm.ega.android.communication.converter.coding.CodingPlainConverter_Factory;
import com.ibm.ega.android.communication.http.BodyParser;
import com.ibm.ega.android.communication.http.EgaNetworkConnector;
import com.ibm.ega.android.inbox.EgaInboxInteractor;
import com.ibm.ega.android.inbox.InboxProvider;
import com.ibm.ega.android.kvconnect.EgaKvConnectConsentInteractor;
import com.ibm.ega.android.kvconnect.EgaKvConnectInteractor;
import com.ibm.ega.android.kvconnect.KvConnectProvider;
import com.ibm.ega.android.kvconnect.data.repositories.kvconnect.KVConnectNetworkDatasource;
import com.ibm.ega.android.kvconnect.data.repositories.kvconnect.KVConnectRepository;
import com.ibm.ega.android.kvconnect.interactor.consent.KvConnectConsentInteractor;
import com.ibm.ega.android.kvconnect.interactor.consent.KvConnectConsentInteractor_Factory;
import com.ibm.ega.android.kvconnect.interactor.kvconnect.KvConnectInteractorImpl;
import com.ibm.ega.android.kvconnect.interactor.kvconnect.KvConnectInteractorImpl_Factory;
import com.ibm.ega.android.kvconnect.models.item.KVConnect;
import com.ibm.ega.android.profile.EgaUserProfileInteractor;
import com.ibm.ega.android.profile.ProfileProvider;
import com.ibm.ega.document.DocumentProvider;
import com.ibm.ega.document.EgaKvConnectWrapperInteractor;
import com.ibm.ega.document.models.kvconnect.KvConnectMessageDTO;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import dagger.internal.SingleCheck;

import javax.inject.Provider;

public final class DaggerKvConnectComponent implements KvConnectComponent {
  private Provider<KvConnectProvider.Configuration> configurationProvider;

  private Provider<CommunicationProvider> provideCommunicationProvider;

  private Provider<String> provideProfileUrlProvider;

  private Provider<String> provideInboxBackendProviderUrlProvider;

  /**
   * Held as the bare factory type because it is not scoped, so every get() builds a new File; its
   * only user is the message transformer factory.
   */
  private KvConnectModule_ProviderModule_ProvideDocumentOutputDirectoryFactory provideDocumentOutputDirectoryProvider;

  private KvConnectModule_ProviderModule_ProvideKVConnectMessageTransformerFactory provideKVConnectMessageTransformerProvider;

  private Provider<ConsentLogEntryConverter> consentLogEntryConverterProvider;

  private Provider<CodingPlainConverter> codingPlainConverterProvider;

  private Provider<CodeableConceptPlainConverter> codeableConceptPlainConverterProvider;

  private ConsentConverter_Factory consentConverterProvider;

  private Provider<EgaNetworkConnector> provideNetworkConnectorProvider;

  private Provider<Gson> provideGsonProvider;

  private Provider<BodyParser<KVConnect.MessageReference>> provideMessageReferenceBodyParserProvider;

  private Provider<BodyParser<KVConnect.Profile>> providekVConnectProfileBodyParserProvider;

  private Provider<BodyParser<KvConnectMessageDTO>> providekvConnectMessageDTOBodyParserProvider;

  private Provider<KVConnectNetworkDatasource> provideKvConnectNetworkDataSourceProvider;

  private Provider<DocumentProvider> provideDocumentProvider;

  private Provider<EgaKvConnectWrapperInteractor> provideKvConnectWrapperInteractorProvider;

  private Provider<KVConnectRepository> provideKVConnectRepositoryProvider;

  private Provider<InboxProvider> provideInboxProvider;

  private Provider<EgaInboxInteractor> provideInboxInteractorProvider;

  private KvConnectModule_ProviderModule_ProvideSessionInteractorFactory provideSessionInteractorProvider;

  private Provider<ProfileProvider> provideProfileProvider;

  private Provider<EgaUserProfileInteractor> provideUserProfileInteractorProvider;

  private Provider<KvConnectInteractorImpl> kvConnectInteractorImplProvider;

  private Provider<KvConnectConsentInteractor> kvConnectConsentInteractorProvider;

  /**
   * Private, so instances come only from Builder.build, which has already checked that a
   * configuration is present.
   */
  private DaggerKvConnectComponent(Builder builder) {  initialize(builder);
  }

  public static KvConnectComponentBuilder builder() {
    return new Builder();
  }

  /**
   * Assignment order matters because each create call reads fields set on earlier lines; moving a
   * line above the fields it uses would pass null providers into the factories, e.g.
   * provideNetworkConnectorProvider must follow provideCommunicationProvider.
   */
  private void initialize(final Builder builder) {
    // Wraps the builder's configuration, which build() guarantees is non-null, as a provider that
    // always returns that same object.
    this.configurationProvider = InstanceFactory.create(builder.configuration);
    // DoubleCheck memoizes thread-safely, so the communication provider is created once per
    // component and shared by the network connector, Gson, the session interactor and the network
    // data source.
    this.provideCommunicationProvider = DoubleCheck.provider(KvConnectModule_ProviderModule_ProvideCommunicationProviderFactory.create(builder.providerModule, this.configurationProvider));
    this.provideProfileUrlProvider = DoubleCheck.provider(KvConnectModule_ProviderModule_ProvideProfileUrlFactory.create(builder.providerModule, this.configurationProvider));
    this.provideInboxBackendProviderUrlProvider = DoubleCheck.provider(KvConnectModule_ProviderModule_ProvideInboxBackendProviderUrlFactory.create(builder.providerModule, this.configurationProvider));
    // Left unwrapped, so the directory and the transformer are rebuilt on each get(); their only
    // consumer, the network data source, is double-checked, so in practice they are built once.
    this.provideDocumentOutputDirectoryProvider = KvConnectModule_ProviderModule_ProvideDocumentOutputDirectoryFactory.create(builder.providerModule, this.configurationProvider);
    this.provideKVConnectMessageTransformerProvider = KvConnectModule_ProviderModule_ProvideKVConnectMessageTransformerFactory.create(builder.providerModule, this.provideDocumentOutputDirectoryProvider);
    this.consentLogEntryConverterProvider = DoubleCheck.provider(ConsentLogEntryConverter_Factory.create());
    this.codingPlainConverterProvider = DoubleCheck.provider(CodingPlainConverter_Factory.create());
    this.codeableConceptPlainConverterProvider = DoubleCheck.provider(CodeableConceptPlainConverter_Factory.create(this.codingPlainConverterProvider));
    // The consent converter is likewise unscoped and is read only by the network data source
    // factory.
    this.consentConverterProvider = ConsentConverter_Factory.create(this.consentLogEntryConverterProvider, this.codeableConceptPlainConverterProvider);
    this.provideNetworkConnectorProvider = DoubleCheck.provider(KvConnectModule_ProviderModule_ProvideNetworkConnectorFactory.create(builder.providerModule, this.provideCommunicationProvider));
    this.provideGsonProvider = DoubleCheck.provider(KvConnectModule_ProviderModule_ProvideGsonFactory.create(builder.providerModule, this.provideCommunicationProvider));
    // SingleCheck caches each body parser without synchronisation, so under concurrent first
    // access the module method may run more than once; all three parsers share the single Gson
    // instance.
    this.provideMessageReferenceBodyParserProvider = SingleCheck.provider(KvConnectModule_ProviderModule_ProvideMessageReferenceBodyParserFactory.create(builder.providerModule, this.provideGsonProvider));
    this.providekVConnectProfileBodyParserProvider = SingleCheck.provider(KvConnectModule_ProviderModule_ProvidekVConnectProfileBodyParserFactory.create(builder.providerModule, this.provideGsonProvider));
    this.providekvConnectMessageDTOBodyParserProvider = SingleCheck.provider(KvConnectModule_ProviderModule_ProvidekvConnectMessageDTOBodyParserFactory.create(builder.providerModule, this.provideGsonProvider));
    // Takes the module plus nine providers and is where the URLs, transformer, converter,
    // connector and parsers meet; because it is double-checked, it resolves them once.
    this.provideKvConnectNetworkDataSourceProvider = DoubleCheck.provider(KvConnectModule_ProviderModule_ProvideKvConnectNetworkDataSourceFactory.create(builder.providerModule, this.provideCommunicationProvider, this.provideProfileUrlProvider, this.provideInboxBackendProviderUrlProvider, this.provideKVConnectMessageTransformerProvider, this.consentConverterProvider, this.provideNetworkConnectorProvider, this.provideMessageReferenceBodyParserProvider, this.providekVConnectProfileBodyParserProvider, this.providekvConnectMessageDTOBodyParserProvider));
    this.provideDocumentProvider = DoubleCheck.provider(KvConnectModule_ProviderModule_ProvideDocumentProviderFactory.create(builder.providerModule, this.configurationProvider));
    this.provideKvConnectWrapperInteractorProvider = DoubleCheck.provider(KvConnectModule_ProviderModule_ProvideKvConnectWrapperInteractorFactory.create(builder.providerModule, this.provideDocumentProvider));
    // Because the repository is double-checked, the KV-Connect interactor and the consent
    // interactor below receive the same repository instance.
    this.provideKVConnectRepositoryProvider = DoubleCheck.provider(KvConnectModule_ProviderModule_ProvideKVConnectRepositoryFactory.create(builder.providerModule, this.provideKvConnectNetworkDataSourceProvider, this.provideKvConnectWrapperInteractorProvider));
    this.provideInboxProvider = DoubleCheck.provider(KvConnectModule_ProviderModule_ProvideInboxProviderFactory.create(builder.providerModule, this.configurationProvider));
    this.provideInboxInteractorProvider = DoubleCheck.provider(KvConnectModule_ProviderModule_ProvideInboxInteractorFactory.create(builder.providerModule, this.provideInboxProvider));
    // The session interactor is unscoped, but only the KV-Connect interactor factory reads it, and
    // that factory is double-checked, so one session interactor is built per component.
    this.provideSessionInteractorProvider = KvConnectModule_ProviderModule_ProvideSessionInteractorFactory.create(builder.providerModule, this.provideCommunicationProvider);
    this.provideProfileProvider = DoubleCheck.provider(KvConnectModule_ProviderModule_ProvideProfileProviderFactory.create(builder.providerModule, this.configurationProvider));
    this.provideUserProfileInteractorProvider = DoubleCheck.provider(KvConnectModule_ProviderModule_ProvideUserProfileInteractorFactory.create(builder.providerModule, this.provideProfileProvider));
    this.kvConnectInteractorImplProvider = DoubleCheck.provider(KvConnectInteractorImpl_Factory.create(this.provideKVConnectRepositoryProvider, this.provideInboxInteractorProvider, this.provideSessionInteractorProvider, this.provideUserProfileInteractorProvider));
    this.kvConnectConsentInteractorProvider = DoubleCheck.provider(KvConnectConsentInteractor_Factory.create(this.provideKVConnectRepositoryProvider));
  }

  @Override
  public Lazy<EgaKvConnectInteractor> getKVConnectInteractor() {
    // DoubleCheck.lazy defers creation until the first Lazy.get(). The raw Provider cast lets a
    // Provider<KvConnectInteractorImpl> be returned as a Lazy<EgaKvConnectInteractor>, which Java
    // generics would not accept otherwise. Each call returns a new Lazy, but all of them share the
    // one double-checked interactor.
    return DoubleCheck.lazy((Provider) kvConnectInteractorImplProvider);
  }

  @Override
  public Lazy<EgaKvConnectConsentInteractor> getConsentInteractor() {
    // Same pattern: the consent interactor, and the repository behind it, are created on the first
    // get() of the returned Lazy.
    return DoubleCheck.lazy((Provider) kvConnectConsentInteractorProvider);
  }

  /**
   * Collects the configuration and the module before construction.
   */
  private static final class Builder implements KvConnectComponentBuilder {
    private KvConnectModule.ProviderModule providerModule;

    private KvConnectProvider.Configuration configuration;

    @Override
    public KvConnectComponent build() {
      // A missing module is filled in with a new default ProviderModule, whereas a missing
      // configuration is an error.
      if (providerModule == null) {
        this.providerModule = new KvConnectModule.ProviderModule();
      }
      if (configuration == null) {
        // The message names the fully qualified class of the missing configuration type.
        throw new IllegalStateException(KvConnectProvider.Configuration.class.getCanonicalName() + " must be set");
      }
      return new DaggerKvConnectComponent(this);
    }

    @Override
    public Builder configuration(KvConnectProvider.Configuration configuration) {
      // A null configuration fails here with a NullPointerException rather than later in build();
      // returning this allows chained calls.
      this.configuration = Preconditions.checkNotNull(configuration);
      return this;
    }
  }
}
