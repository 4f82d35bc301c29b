/*
 * Builds a KvConnectWrapperNetworkDataSource through
 * DocumentModule.ProviderModule.provideKvConnectWrapperNetworkDataSource from a converter, a
 * document URL string, a CommunicationProvider and an output directory File. get passes the four
 * stored providers to provideInstance, which resolves them in that order and hands the values to
 * proxyProvideKvConnectWrapperNetworkDataSource, where a null result from the module becomes a
 * NullPointerException. Nothing is cached here; each get builds through the module again.
 */
package com.ibm.ega.document.di;

import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.document.converter.KvConnectWrapperConverter;
import com.ibm.ega.document.data.repository.kvconnect.KvConnectWrapperNetworkDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.io.File;

import javax.inject.Provider;

public final class DocumentModule_ProviderModule_ProvideKvConnectWrapperNetworkDataSourceFactory
    implements Factory<KvConnectWrapperNetworkDataSource> {
  private final DocumentModule.ProviderModule module;

  private final Provider<KvConnectWrapperConverter> converterProvider;

  /**
   * Resolved on every get call, so the URL the data source receives is whatever this provider
   * yields at that moment.
   */
  private final Provider<String> documentUrlProvider;

  private final Provider<CommunicationProvider> communicationProvider;

  private final Provider<File> documentOutputDirProvider;

  public DocumentModule_ProviderModule_ProvideKvConnectWrapperNetworkDataSourceFactory(
      DocumentModule.ProviderModule module,
      Provider<KvConnectWrapperConverter> converterProvider,
      Provider<String> documentUrlProvider,
      Provider<CommunicationProvider> communicationProvider,
      Provider<File> documentOutputDirProvider) {
    this.module = module;
    this.converterProvider = converterProvider;
    this.documentUrlProvider = documentUrlProvider;
    this.communicationProvider = communicationProvider;
    this.documentOutputDirProvider = documentOutputDirProvider;
  }

  @Override
  public KvConnectWrapperNetworkDataSource get() {
    return provideInstance(
        module,
        converterProvider,
        documentUrlProvider,
        communicationProvider,
        documentOutputDirProvider);
  }

  public static KvConnectWrapperNetworkDataSource provideInstance(
      DocumentModule.ProviderModule module,
      Provider<KvConnectWrapperConverter> converterProvider,
      Provider<String> documentUrlProvider,
      Provider<CommunicationProvider> communicationProvider,
      Provider<File> documentOutputDirProvider) {
    // Providers are resolved left to right; if the File provider throws, the converter, URL and
    // communication providers have already been called.
    return proxyProvideKvConnectWrapperNetworkDataSource(
        module,
        converterProvider.get(),
        documentUrlProvider.get(),
        communicationProvider.get(),
        documentOutputDirProvider.get());
  }

  public static DocumentModule_ProviderModule_ProvideKvConnectWrapperNetworkDataSourceFactory
      create(
          DocumentModule.ProviderModule module,
          Provider<KvConnectWrapperConverter> converterProvider,
          Provider<String> documentUrlProvider,
          Provider<CommunicationProvider> communicationProvider,
          Provider<File> documentOutputDirProvider) {
    return new DocumentModule_ProviderModule_ProvideKvConnectWrapperNetworkDataSourceFactory(
        module,
        converterProvider,
        documentUrlProvider,
        communicationProvider,
        documentOutputDirProvider);
  }

  /**
   * The File parameter is named documentOutputDir here and passed unchanged as the fourth module
   * argument; the null check guards only the returned data source, not the inputs.
   */
  public static KvConnectWrapperNetworkDataSource proxyProvideKvConnectWrapperNetworkDataSource(
      DocumentModule.ProviderModule instance,
      KvConnectWrapperConverter converter,
      String documentUrl,
      CommunicationProvider communicationProvider,
      File documentOutputDir) {
    return Preconditions.checkNotNull(
        instance.provideKvConnectWrapperNetworkDataSource(
            converter, documentUrl, communicationProvider, documentOutputDir),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
