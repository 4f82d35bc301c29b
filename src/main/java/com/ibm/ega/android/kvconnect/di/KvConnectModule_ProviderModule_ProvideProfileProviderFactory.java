/*
 * Produces a ProfileProvider for the Dagger graph from the KvConnectProvider.Configuration through
 * KvConnectModule.ProviderModule.provideProfileProvider. The path runs from get() to
 * provideInstance, which resolves the configuration, and on to proxyProvideProfileProvider, which
 * checks the module's result for null.
 */
package com.ibm.ega.android.kvconnect.di;

import com.ibm.ega.android.kvconnect.KvConnectProvider;
import com.ibm.ega.android.profile.ProfileProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class KvConnectModule_ProviderModule_ProvideProfileProviderFactory implements Factory<ProfileProvider> {
  private final KvConnectModule.ProviderModule module;

  /**
   * Source of the configuration, read on each get() rather than when the factory is built.
   */
  private final Provider<KvConnectProvider.Configuration> configurationProvider;

  public KvConnectModule_ProviderModule_ProvideProfileProviderFactory(KvConnectModule.ProviderModule module, Provider<KvConnectProvider.Configuration> configurationProvider) {
    this.module = module;
    this.configurationProvider = configurationProvider;
  }

  @Override
  public ProfileProvider get() {
    return provideInstance(module, configurationProvider);
  }

  /**
   * Being static, it needs no factory instance and does the same work as get() for the module and
   * Provider passed in.
   */
  public static ProfileProvider provideInstance(KvConnectModule.ProviderModule module, Provider<KvConnectProvider.Configuration> configurationProvider) {
    return proxyProvideProfileProvider(module, configurationProvider.get());
  }

  public static KvConnectModule_ProviderModule_ProvideProfileProviderFactory create(KvConnectModule.ProviderModule module, Provider<KvConnectProvider.Configuration> configurationProvider) {
    return new KvConnectModule_ProviderModule_ProvideProfileProviderFactory(module, configurationProvider);
  }

  public static ProfileProvider proxyProvideProfileProvider(KvConnectModule.ProviderModule instance, KvConnectProvider.Configuration configuration) {
    // A null ProfileProvider from the module raises a NullPointerException here.
    return Preconditions.checkNotNull(instance.provideProfileProvider(configuration), "Cannot return null from a non-@Nullable @Provides method");
  }
}
