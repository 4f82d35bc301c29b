/*
 * Supplies a CommunicationProvider, built by the ProviderModule from the
 * DataTransferProvider.Configuration. get() calls provideInstance, which resolves the
 * configuration and hands it to proxyProvideCommunicationProvider. That method calls the module
 * and throws NullPointerException for a null result. This class caches nothing, so each get()
 * builds through the module again. Any sharing of one instance has to come from how this factory
 * is wrapped where it is used.
 */
package com.ibm.ega.android.datatransfer.di;

import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.android.datatransfer.DataTransferProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataTransferModule_ProviderModule_ProvideCommunicationProviderFactory
    implements Factory<CommunicationProvider> {
  private final DataTransferModule.ProviderModule module;

  /**
   * Resolved on every get(). The module receives whatever configuration the Provider returns at
   * that moment.
   */
  private final Provider<DataTransferProvider.Configuration> configurationProvider;

  public DataTransferModule_ProviderModule_ProvideCommunicationProviderFactory(
      DataTransferModule.ProviderModule module,
      Provider<DataTransferProvider.Configuration> configurationProvider) {
    this.module = module;
    this.configurationProvider = configurationProvider;
  }

  @Override
  public CommunicationProvider get() {
    return provideInstance(module, configurationProvider);
  }

  public static CommunicationProvider provideInstance(
      DataTransferModule.ProviderModule module,
      Provider<DataTransferProvider.Configuration> configurationProvider) {
    return proxyProvideCommunicationProvider(module, configurationProvider.get());
  }

  public static DataTransferModule_ProviderModule_ProvideCommunicationProviderFactory create(
      DataTransferModule.ProviderModule module,
      Provider<DataTransferProvider.Configuration> configurationProvider) {
    return new DataTransferModule_ProviderModule_ProvideCommunicationProviderFactory(
        module, configurationProvider);
  }

  /**
   * Same path for callers that already hold a resolved configuration. The configuration itself is
   * not null-checked here.
   */
  public static CommunicationProvider proxyProvideCommunicationProvider(
      DataTransferModule.ProviderModule instance,
      DataTransferProvider.Configuration configuration) {
    return Preconditions.checkNotNull(
        instance.provideCommunicationProvider(configuration),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
