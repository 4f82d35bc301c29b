/*
 * Supplies an InboxNetworkDataSource to the Dagger graph by taking a CommunicationProvider, a
 * DocumentConverter and a base URL string from their providers and passing them to the module's
 * provideInboxNetworkDataSource. get() goes through provideInstance, which resolves the three
 * providers and hands the values to proxyProvideInboxNetworkDataSource. The factory keeps no
 * instance, so each get() calls the module method again unless a caller wraps the factory in a
 * caching provider.
 */
package com.ibm.ega.android.inbox.di;

import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.android.inbox.data.repository.inbox.InboxNetworkDataSource;
import com.ibm.ega.document.converter.DocumentConverter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class InboxModule_ProviderModule_ProvideInboxNetworkDataSourceFactory implements Factory<InboxNetworkDataSource> {
  private final InboxModule.ProviderModule module;

  private final Provider<CommunicationProvider> communicationProvider;

  private final Provider<DocumentConverter> documentConverterProvider;

  private final Provider<String> baseUrlProvider;

  public InboxModule_ProviderModule_ProvideInboxNetworkDataSourceFactory(InboxModule.ProviderModule module, Provider<CommunicationProvider> communicationProvider, Provider<DocumentConverter> documentConverterProvider, Provider<String> baseUrlProvider) {
    this.module = module;
    this.communicationProvider = communicationProvider;
    this.documentConverterProvider = documentConverterProvider;
    this.baseUrlProvider = baseUrlProvider;
  }

  @Override
  public InboxNetworkDataSource get() {
    return provideInstance(module, communicationProvider, documentConverterProvider, baseUrlProvider);
  }

  public static InboxNetworkDataSource provideInstance(InboxModule.ProviderModule module, Provider<CommunicationProvider> communicationProvider, Provider<DocumentConverter> documentConverterProvider, Provider<String> baseUrlProvider) {
    // The three providers are resolved left to right, communication first, before the module
    // method runs; if one of them throws, the later providers are never asked.
    return proxyProvideInboxNetworkDataSource(module, communicationProvider.get(), documentConverterProvider.get(), baseUrlProvider.get());
  }

  public static InboxModule_ProviderModule_ProvideInboxNetworkDataSourceFactory create(InboxModule.ProviderModule module, Provider<CommunicationProvider> communicationProvider, Provider<DocumentConverter> documentConverterProvider, Provider<String> baseUrlProvider) {
    return new InboxModule_ProviderModule_ProvideInboxNetworkDataSourceFactory(module, communicationProvider, documentConverterProvider, baseUrlProvider);
  }

  public static InboxNetworkDataSource proxyProvideInboxNetworkDataSource(InboxModule.ProviderModule instance, CommunicationProvider communicationProvider, DocumentConverter documentConverter, String baseUrl) {
    // A null result from the module becomes a NullPointerException carrying this message, so
    // callers never receive null.
    return Preconditions.checkNotNull(instance.provideInboxNetworkDataSource(communicationProvider, documentConverter, baseUrl), "Cannot return null from a non-@Nullable @Provides method");
  }
}
