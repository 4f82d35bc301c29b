/*
 * Supplies the InboxProvider by passing the Configuration from its provider to the module's
 * provideInboxProvider. It has the same shape as the document provider factory: both take a
 * Provider<KvConnectProvider.Configuration>, and both resolve it only when get() is called.
 */
package com.ibm.ega.android.kvconnect.di;

import com.ibm.ega.android.inbox.InboxProvider;
import com.ibm.ega.android.kvconnect.KvConnectProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class KvConnectModule_ProviderModule_ProvideInboxProviderFactory implements Factory<InboxProvider> {
  private final KvConnectModule.ProviderModule module;

  private final Provider<KvConnectProvider.Configuration> configurationProvider;

  public KvConnectModule_ProviderModule_ProvideInboxProviderFactory(KvConnectModule.ProviderModule module,
      Provider<KvConnectProvider.Configuration> configurationProvider) {
    this.module = module;
    this.configurationProvider = configurationProvider;
  }

  /**
   * Each call re-runs provideInboxProvider; this class caches no instance.
   */
  @Override
  public InboxProvider get() {
    return provideInstance(module, configurationProvider);
  }

  public static InboxProvider provideInstance(KvConnectModule.ProviderModule module,
      Provider<KvConnectProvider.Configuration> configurationProvider) {
    return proxyProvideInboxProvider(module, configurationProvider.get());
  }

  public static KvConnectModule_ProviderModule_ProvideInboxProviderFactory create(
      KvConnectModule.ProviderModule module,
      Provider<KvConnectProvider.Configuration> configurationProvider) {
    return new KvConnectModule_ProviderModule_ProvideInboxProviderFactory(module, configurationProvider);
  }

  /**
   * Returns the module's result unchanged unless it is null. On null, Preconditions throws
   * NullPointerException with the message shown.
   */
  public static InboxProvider proxyProvideInboxProvider(KvConnectModule.ProviderModule instance,
      KvConnectProvider.Configuration configuration) {
    return Preconditions.checkNotNull(
        instance.provideInboxProvider(configuration), "Cannot return null from a non-@Nullable @Provides method");
  }
}
