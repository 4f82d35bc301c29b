/*
 * Yields the data transfer URL as a String built by the module from a
 * DataTransferProvider.Configuration. Each get() fetches the Configuration from its provider and
 * passes it to the module's provideDataTransferUrl through proxyProvideDataTransferUrl, and that
 * URL must not be null.
 */
package com.ibm.ega.android.datatransfer.di;

import com.ibm.ega.android.datatransfer.DataTransferProvider.Configuration;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataTransferModule_ProviderModule_ProvideDataTransferUrlFactory implements Factory<String> {
  private final DataTransferModule.ProviderModule module;

  /**
   * This provider is queried once per get(). Two get() calls therefore read the configuration
   * twice and call provideDataTransferUrl twice.
   */
  private final Provider<Configuration> configurationProvider;

  public DataTransferModule_ProviderModule_ProvideDataTransferUrlFactory(
      DataTransferModule.ProviderModule module,
      Provider<Configuration> configurationProvider) {
    this.module = module;
    this.configurationProvider = configurationProvider;
  }

  @Override
  public String get() {
    return provideInstance(module, configurationProvider);
  }

  public static String provideInstance(DataTransferModule.ProviderModule module,
      Provider<Configuration> configurationProvider) {
    return proxyProvideDataTransferUrl(module, configurationProvider.get());
  }

  public static DataTransferModule_ProviderModule_ProvideDataTransferUrlFactory create(
      DataTransferModule.ProviderModule module,
      Provider<Configuration> configurationProvider) {
    return new DataTransferModule_ProviderModule_ProvideDataTransferUrlFactory(module, configurationProvider);
  }

  public static String proxyProvideDataTransferUrl(DataTransferModule.ProviderModule instance,
      Configuration configuration) {
    // A null URL from the module throws a NullPointerException here with this message instead of
    // being returned.
    return Preconditions.checkNotNull(instance.provideDataTransferUrl(configuration), "Cannot return null from a non-@Nullable @Provides method");
  }
}
