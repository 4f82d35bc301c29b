/*
 * Supplies a DocumentProvider by asking the held Configuration provider for a value and passing it
 * to the module's provideDocumentProvider method. get() and the static provideInstance both follow
 * this path. create and the constructor only store the two references, so nothing is resolved
 * until get() runs.
 */
package com.ibm.ega.android.kvconnect.di;

import com.ibm.ega.android.kvconnect.KvConnectProvider;
import com.ibm.ega.document.DocumentProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class KvConnectModule_ProviderModule_ProvideDocumentProviderFactory implements Factory<DocumentProvider> {
  private final KvConnectModule.ProviderModule module;

  private final Provider<KvConnectProvider.Configuration> configurationProvider;

  public KvConnectModule_ProviderModule_ProvideDocumentProviderFactory(
      KvConnectModule.ProviderModule module,
      Provider<KvConnectProvider.Configuration> configurationProvider) {
    this.module = module;
    this.configurationProvider = configurationProvider;
  }

  /**
   * Resolves the configuration and calls the module again on every call. This class keeps no
   * instance, so each call returns whatever the module returns that time.
   */
  @Override
  public DocumentProvider get() {
    return provideInstance(module, configurationProvider);
  }

  public static DocumentProvider provideInstance(KvConnectModule.ProviderModule module,
      Provider<KvConnectProvider.Configuration> configurationProvider) {
    return proxyProvideDocumentProvider(module, configurationProvider.get());
  }

  public static KvConnectModule_ProviderModule_ProvideDocumentProviderFactory create(
      KvConnectModule.ProviderModule module,
      Provider<KvConnectProvider.Configuration> configurationProvider) {
    return new KvConnectModule_ProviderModule_ProvideDocumentProviderFactory(module, configurationProvider);
  }

  /**
   * Throws NullPointerException with the given message if the module returns null.
   */
  public static DocumentProvider proxyProvideDocumentProvider(KvConnectModule.ProviderModule instance,
      KvConnectProvider.Configuration configuration) {
    return Preconditions.checkNotNull(
        instance.provideDocumentProvider(configuration), "Cannot return null from a non-@Nullable @Provides method");
  }
}
