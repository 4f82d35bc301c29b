/*
 * Supplies the care provider URL as a String, which the ProviderModule computes from a
 * DataTransferProvider.Configuration. get() resolves the configuration through its Provider and
 * passes it via proxyProvideCareProviderUrl to the module. A null URL from the module becomes a
 * NullPointerException. The factory keeps no URL of its own.
 */
package com.ibm.ega.android.datatransfer.di;

import com.ibm.ega.android.datatransfer.DataTransferProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataTransferModule_ProviderModule_ProvideCareProviderUrlFactory
    implements Factory<String> {
  private final DataTransferModule.ProviderModule module;

  /**
   * The configuration is fetched again on every get(). The URL therefore reflects whatever
   * configuration the Provider returns at that moment.
   */
  private final Provider<DataTransferProvider.Configuration> configurationProvider;

  public DataTransferModule_ProviderModule_ProvideCareProviderUrlFactory(
      DataTransferModule.ProviderModule module,
      Provider<DataTransferProvider.Configuration> configurationProvider) {
    this.module = module;
    this.configurationProvider = configurationProvider;
  }

  @Override
  public String get() {
    return provideInstance(module, configurationProvider);
  }

  public static String provideInstance(
      DataTransferModule.ProviderModule module,
      Provider<DataTransferProvider.Configuration> configurationProvider) {
    return proxyProvideCareProviderUrl(module, configurationProvider.get());
  }

  public static DataTransferModule_ProviderModule_ProvideCareProviderUrlFactory create(
      DataTransferModule.ProviderModule module,
      Provider<DataTransferProvider.Configuration> configurationProvider) {
    return new DataTransferModule_ProviderModule_ProvideCareProviderUrlFactory(
        module, configurationProvider);
  }

  /**
   * The module decides how the String is derived. This method rejects only null and passes any
   * other String through unchanged.
   */
  public static String proxyProvideCareProviderUrl(
      DataTransferModule.ProviderModule instance,
      DataTransferProvider.Configuration configuration) {
    return Preconditions.checkNotNull(
        instance.provideCareProviderUrl(configuration),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
