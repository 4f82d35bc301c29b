/*
 * Supplies a DocumentNetworkDataSource that
 * DocumentModule.ProviderModule.provideDocumentNetworkDataSource assembles from four dependencies.
 * They are a CommunicationProvider, a document URL String, an output directory File and a
 * DocumentConverter. get() hands the module and the four Providers to provideInstance, which
 * resolves each one and passes the values to proxyProvideDocumentNetworkDataSource. There the
 * module is called and a null result is rejected. Nothing is cached here, so every get() resolves
 * all four Providers again.
 */
package com.ibm.ega.document.di;

import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.document.converter.DocumentConverter;
import com.ibm.ega.document.data.repository.documents.DocumentNetworkDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.io.File;

import javax.inject.Provider;

public final class DocumentModule_ProviderModule_ProvideDocumentNetworkDataSourceFactory implements Factory<DocumentNetworkDataSource> {
  private final DocumentModule.ProviderModule module;

  private final Provider<CommunicationProvider> communicationProvider;

  private final Provider<String> documentUrlProvider;

  /**
   * Resolved on every get(), so the File is whatever the output-directory binding returns at that
   * moment.
   */
  private final Provider<File> documentOutputDirProvider;

  private final Provider<DocumentConverter> converterProvider;

  public DocumentModule_ProviderModule_ProvideDocumentNetworkDataSourceFactory(
      DocumentModule.ProviderModule module, Provider<CommunicationProvider> communicationProvider,
      Provider<String> documentUrlProvider, Provider<File> documentOutputDirProvider,
      Provider<DocumentConverter> converterProvider) {
    this.module = module;
    this.communicationProvider = communicationProvider;
    this.documentUrlProvider = documentUrlProvider;
    this.documentOutputDirProvider = documentOutputDirProvider;
    this.converterProvider = converterProvider;
  }

  @Override
  public DocumentNetworkDataSource get() {
    return provideInstance(module, communicationProvider, documentUrlProvider, documentOutputDirProvider, converterProvider);
  }

  public static DocumentNetworkDataSource provideInstance(DocumentModule.ProviderModule module,
      Provider<CommunicationProvider> communicationProvider, Provider<String> documentUrlProvider,
      Provider<File> documentOutputDirProvider, Provider<DocumentConverter> converterProvider) {
    // The Providers are resolved left to right in argument order: communication, URL, output
    // directory, converter. This happens before the module runs, and an exception from any one
    // stops the later lookups and the module call.
    return proxyProvideDocumentNetworkDataSource(module, communicationProvider.get(), documentUrlProvider.get(), documentOutputDirProvider.get(), converterProvider.get());
  }

  public static DocumentModule_ProviderModule_ProvideDocumentNetworkDataSourceFactory create(
      DocumentModule.ProviderModule module, Provider<CommunicationProvider> communicationProvider,
      Provider<String> documentUrlProvider, Provider<File> documentOutputDirProvider,
      Provider<DocumentConverter> converterProvider) {
    return new DocumentModule_ProviderModule_ProvideDocumentNetworkDataSourceFactory(module, communicationProvider, documentUrlProvider, documentOutputDirProvider, converterProvider);
  }

  public static DocumentNetworkDataSource proxyProvideDocumentNetworkDataSource(
      DocumentModule.ProviderModule instance, CommunicationProvider communicationProvider,
      String documentUrl, File documentOutputDir, DocumentConverter converter) {
    // checkNotNull turns a null from the module into a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideDocumentNetworkDataSource(communicationProvider, documentUrl, documentOutputDir, converter), "Cannot return null from a non-@Nullable @Provides method");
  }
}
