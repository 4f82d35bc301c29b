/*
 * Supplies a DocumentTypeNetworkDataSource from
 * DocumentModule.ProviderModule.provideDocumentTypeNetworkDataSource, feeding it a
 * CommunicationProvider and a document URL String. Control runs from get() to provideInstance,
 * which pulls a value from each Provider, then to proxyProvideDocumentTypeNetworkDataSource, which
 * calls the module and refuses a null result. The factory keeps no instance, so every get()
 * repeats the lookups and the module call.
 */
package com.ibm.ega.document.di;

import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.document.data.repository.types.DocumentTypeNetworkDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DocumentModule_ProviderModule_ProvideDocumentTypeNetworkDataSourceFactory implements Factory<DocumentTypeNetworkDataSource> {
  private final DocumentModule.ProviderModule module;

  private final Provider<CommunicationProvider> communicationProvider;

  /**
   * Looked up on each request, so the data source receives whatever String the URL binding yields
   * at that time.
   */
  private final Provider<String> documentUrlProvider;

  public DocumentModule_ProviderModule_ProvideDocumentTypeNetworkDataSourceFactory(
      DocumentModule.ProviderModule module, Provider<CommunicationProvider> communicationProvider,
      Provider<String> documentUrlProvider) {
    this.module = module;
    this.communicationProvider = communicationProvider;
    this.documentUrlProvider = documentUrlProvider;
  }

  @Override
  public DocumentTypeNetworkDataSource get() {
    return provideInstance(module, communicationProvider, documentUrlProvider);
  }

  public static DocumentTypeNetworkDataSource provideInstance(DocumentModule.ProviderModule module,
      Provider<CommunicationProvider> communicationProvider,
      Provider<String> documentUrlProvider) {
    // Argument order fixes resolution order: communication first, URL second. Both finish before
    // the module is invoked.
    return proxyProvideDocumentTypeNetworkDataSource(module, communicationProvider.get(), documentUrlProvider.get());
  }

  public static DocumentModule_ProviderModule_ProvideDocumentTypeNetworkDataSourceFactory create(
      DocumentModule.ProviderModule module, Provider<CommunicationProvider> communicationProvider,
      Provider<String> documentUrlProvider) {
    return new DocumentModule_ProviderModule_ProvideDocumentTypeNetworkDataSourceFactory(module, communicationProvider, documentUrlProvider);
  }

  public static DocumentTypeNetworkDataSource proxyProvideDocumentTypeNetworkDataSource(
      DocumentModule.ProviderModule instance, CommunicationProvider communicationProvider,
      String documentUrl) {
    // checkNotNull raises NullPointerException with this message on a null result.
    return Preconditions.checkNotNull(instance.provideDocumentTypeNetworkDataSource(communicationProvider, documentUrl), "Cannot return null from a non-@Nullable @Provides method");
  }
}
