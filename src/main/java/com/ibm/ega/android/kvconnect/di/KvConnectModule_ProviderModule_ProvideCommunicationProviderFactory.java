/*
 * Produces the CommunicationProvider for the KV-Connect graph by resolving a
 * KvConnectProvider.Configuration and handing it to the module's provideCommunicationProvider.
 * get() delegates to provideInstance, which fetches the configuration and calls
 * proxyProvideCommunicationProvider. This factory keeps nothing, so DaggerKvConnectComponent wraps
 * it in DoubleCheck to get one shared instance.
 */
package com.ibm.ega.android.kvconnect.di;

import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.android.kvconnect.KvConnectProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class KvConnectModule_ProviderModule_ProvideCommunicationProviderFactory implements Factory<CommunicationProvider> {
  private final KvConnectModule.ProviderModule module;

  private final Provider<KvConnectProvider.Configuration> configurationProvider;

  public KvConnectModule_ProviderModule_ProvideCommunicationProviderFactory(KvConnectModule.ProviderModule module, Provider<KvConnectProvider.Configuration> configurationProvider) {
    this.module = module;
    this.configurationProvider = configurationProvider;
  }

  @Override
  public CommunicationProvider get() {
    return provideInstance(module, configurationProvider);
  }

  public static CommunicationProvider provideInstance(KvConnectModule.ProviderModule module, Provider<KvConnectProvider.Configuration> configurationProvider) {
    // The configuration provider is queried on every call; in the component it is an
    // InstanceFactory, so the same configuration object arrives each time.
    return proxyProvideCommunicationProvider(module, configurationProvider.get());
  }

  public static KvConnectModule_ProviderModule_ProvideCommunicationProviderFactory create(KvConnectModule.ProviderModule module, Provider<KvConnectProvider.Configuration> configurationProvider) {
    return new KvConnectModule_ProviderModule_ProvideCommunicationProviderFactory(module, configurationProvider);
  }

  public static CommunicationProvider proxyProvideCommunicationProvider(KvConnectModule.ProviderModule instance, KvConnectProvider.Configuration configuration) {
    // A null CommunicationProvider from the module becomes a NullPointerException with this
    // message.
    return Preconditions.checkNotNull(instance.provideCommunicationProvider(configuration), "Cannot return null from a non-@Nullable @Provides method");
  }
}
