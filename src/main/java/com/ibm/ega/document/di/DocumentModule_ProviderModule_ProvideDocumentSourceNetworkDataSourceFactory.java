/*
 * Supplies a DocumentSourceNetworkDataSource built by
 * DocumentModule.ProviderModule.provideDocumentSourceNetworkDataSource from a
 * CommunicationProvider and a document URL String. get() passes the module and both Providers to
 * provideInstance, which resolves them and hands the values to
 * proxyProvideDocumentSourceNetworkDataSource. There the module is called and a null result is
 * rejected. Nothing is cached, so each get() resolves both Providers and calls the module again.
 */
package com.ibm.ega.document.di;

import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.document.data.repository.sources.DocumentSourceNetworkDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DocumentModule_ProviderModule_ProvideDocumentSourceNetworkDataSourceFactory implements Factory<DocumentSourceNetworkDataSource> {
  private final DocumentModule.ProviderModule module;

  private final Provider<CommunicationProvider> communicationProvider;

  /**
   * The URL is resolved per request through this Provider, not captured once when the factory is
   * built.
   */
  private final Provider<String> documentUrlProvider;

  public DocumentModule_ProviderModule_ProvideDocumentSourceNetworkDataSourceFactory(
      DocumentModule.ProviderModule module, Provider<CommunicationProvider> communicationProvider,
      Provider<String> documentUrlProvider) {
    this.module = module;
    this.communicationProvider = communicationProvider;
    this.documentUrlProvider = documentUrlProvider;
  }

  @Override
  public DocumentSourceNetworkDataSource get() {
    return provideInstance(module, communicationProvider, documentUrlProvider);
  }

  public static DocumentSourceNetworkDataSource provideInstance(DocumentModule.ProviderModule module,
      Provider<CommunicationProvider> communicationProvider,
      Provider<String> documentUrlProvider) {
    // The CommunicationProvider is resolved before the URL, and if it throws, the URL Provider is
    // never consulted.
    return proxyProvideDocumentSourceNetworkDataSource(module, communicationProvider.get(), documentUrlProvider.get());
  }

  public static DocumentModule_ProviderModule_ProvideDocumentSourceNetworkDataSourceFactory create(
      DocumentModule.ProviderModule module, Provider<CommunicationProvider> communicationProvider,
      Provider<String> documentUrlProvider) {
    return new DocumentModule_ProviderModule_ProvideDocumentSourceNetworkDataSourceFactory(module, communicationProvider, documentUrlProvider);
  }

  public static DocumentSourceNetworkDataSource proxyProvideDocumentSourceNetworkDataSource(
      DocumentModule.ProviderModule instance, CommunicationProvider communicationProvider,
      String documentUrl) {
    // Throws NullPointerException with this message when the module returns null.
    return Preconditions.checkNotNull(instance.provideDocumentSourceNetworkDataSource(communicationProvider, documentUrl), "Cannot return null from a non-@Nullable @Provides method");
  }
}
