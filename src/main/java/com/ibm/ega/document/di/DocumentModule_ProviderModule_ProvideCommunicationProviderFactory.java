/*
 * Supplies a CommunicationProvider by passing a DocumentProvider.Configuration to
 * DocumentModule.ProviderModule.provideCommunicationProvider. get() calls provideInstance, which
 * resolves the configuration. That value goes to proxyProvideCommunicationProvider, which calls
 * the module and rejects a null result. No result is kept here, so each get() resolves the
 * configuration again and calls the module again.
 */
package com.ibm.ega.document.di;

import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.document.DocumentProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DocumentModule_ProviderModule_ProvideCommunicationProviderFactory implements Factory<CommunicationProvider> {
  private final DocumentModule.ProviderModule module;

  private final Provider<DocumentProvider.Configuration> configurationProvider;

  public DocumentModule_ProviderModule_ProvideCommunicationProviderFactory(
      DocumentModule.ProviderModule module,
      Provider<DocumentProvider.Configuration> configurationProvider) {
    this.module = module;
    this.configurationProvider = configurationProvider;
  }

  @Override
  public CommunicationProvider get() {
    return provideInstance(module, configurationProvider);
  }

  public static CommunicationProvider provideInstance(DocumentModule.ProviderModule module,
      Provider<DocumentProvider.Configuration> configurationProvider) {
    // The configuration is fetched from its Provider here, at request time, not when the factory
    // is built, so create() can run before the configuration yields a value.
    return proxyProvideCommunicationProvider(module, configurationProvider.get());
  }

  public static DocumentModule_ProviderModule_ProvideCommunicationProviderFactory create(
      DocumentModule.ProviderModule module,
      Provider<DocumentProvider.Configuration> configurationProvider) {
    return new DocumentModule_ProviderModule_ProvideCommunicationProviderFactory(module, configurationProvider);
  }

  public static CommunicationProvider proxyProvideCommunicationProvider(
      DocumentModule.ProviderModule instance, DocumentProvider.Configuration configuration) {
    // A null from the module becomes a NullPointerException carrying this message instead of
    // entering the graph.
    return Preconditions.checkNotNull(instance.provideCommunicationProvider(configuration), "Cannot return null from a non-@Nullable @Provides method");
  }
}
