/*
 * Produces the inbox backend URL string from a KvConnectProvider.Configuration. get() pulls the
 * configuration from its provider and passes it to the module's provideInboxBackendProviderUrl,
 * whose result is returned after a null check.
 */
package com.ibm.ega.android.kvconnect.di;

import com.ibm.ega.android.kvconnect.KvConnectProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * The bound type is plain String. The type alone does not tell this factory apart from other
 * String factories, such as the one for the KV-Connect service URL.
 */
public final class KvConnectModule_ProviderModule_ProvideInboxBackendProviderUrlFactory implements Factory<String> {
  private final KvConnectModule.ProviderModule module;

  private final Provider<KvConnectProvider.Configuration> configurationProvider;

  public KvConnectModule_ProviderModule_ProvideInboxBackendProviderUrlFactory(
      KvConnectModule.ProviderModule module,
      Provider<KvConnectProvider.Configuration> configurationProvider) {
    this.module = module;
    this.configurationProvider = configurationProvider;
  }

  @Override
  public String get() {
    return provideInstance(module, configurationProvider);
  }

  public static String provideInstance(KvConnectModule.ProviderModule module,
      Provider<KvConnectProvider.Configuration> configurationProvider) {
    return proxyProvideInboxBackendProviderUrl(module, configurationProvider.get());
  }

  public static KvConnectModule_ProviderModule_ProvideInboxBackendProviderUrlFactory create(
      KvConnectModule.ProviderModule module,
      Provider<KvConnectProvider.Configuration> configurationProvider) {
    return new KvConnectModule_ProviderModule_ProvideInboxBackendProviderUrlFactory(module, configurationProvider);
  }

  /**
   * An empty string passes the null check; only null makes it throw NullPointerException.
   */
  public static String proxyProvideInboxBackendProviderUrl(KvConnectModule.ProviderModule instance,
      KvConnectProvider.Configuration configuration) {
    return Preconditions.checkNotNull(
        instance.provideInboxBackendProviderUrl(configuration), "Cannot return null from a non-@Nullable @Provides method");
  }
}
