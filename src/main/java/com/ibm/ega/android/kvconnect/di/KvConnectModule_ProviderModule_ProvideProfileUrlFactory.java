/*
 * Yields the profile URL String that KvConnectModule.ProviderModule.provideProfileUrl derives from
 * the KvConnectProvider.Configuration. get() passes through provideInstance, which fetches the
 * configuration, to proxyProvideProfileUrl, which calls the module and rejects null.
 */
package com.ibm.ega.android.kvconnect.di;

import com.ibm.ega.android.kvconnect.KvConnectProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class KvConnectModule_ProviderModule_ProvideProfileUrlFactory implements Factory<String> {
  private final KvConnectModule.ProviderModule module;

  private final Provider<KvConnectProvider.Configuration> configurationProvider;

  public KvConnectModule_ProviderModule_ProvideProfileUrlFactory(KvConnectModule.ProviderModule module, Provider<KvConnectProvider.Configuration> configurationProvider) {
    this.module = module;
    this.configurationProvider = configurationProvider;
  }

  @Override
  public String get() {
    // No value is kept between calls, so every get() reads the configuration and asks the module
    // again.
    return provideInstance(module, configurationProvider);
  }

  public static String provideInstance(KvConnectModule.ProviderModule module, Provider<KvConnectProvider.Configuration> configurationProvider) {
    return proxyProvideProfileUrl(module, configurationProvider.get());
  }

  public static KvConnectModule_ProviderModule_ProvideProfileUrlFactory create(KvConnectModule.ProviderModule module, Provider<KvConnectProvider.Configuration> configurationProvider) {
    return new KvConnectModule_ProviderModule_ProvideProfileUrlFactory(module, configurationProvider);
  }

  public static String proxyProvideProfileUrl(KvConnectModule.ProviderModule instance, KvConnectProvider.Configuration configuration) {
    // Only a null URL is refused, with a NullPointerException carrying this message; any non-null
    // String is returned as is.
    return Preconditions.checkNotNull(instance.provideProfileUrl(configuration), "Cannot return null from a non-@Nullable @Provides method");
  }
}
