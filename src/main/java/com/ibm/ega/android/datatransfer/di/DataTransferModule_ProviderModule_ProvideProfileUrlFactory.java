/*
 * Yields the profile URL as a String, which the module derives from a
 * DataTransferProvider.Configuration. The flow is the same as for the data transfer URL: get()
 * takes the configuration, calls the module's provideProfileUrl, and rejects null. It is a
 * separate Factory<String>, so it stays a distinct binding from the data transfer URL.
 */
package com.ibm.ega.android.datatransfer.di;

import com.ibm.ega.android.datatransfer.DataTransferProvider.Configuration;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataTransferModule_ProviderModule_ProvideProfileUrlFactory implements Factory<String> {
  private final DataTransferModule.ProviderModule module;

  /**
   * Queried once per get(). For example, three get() calls mean three configuration reads and
   * three provideProfileUrl calls.
   */
  private final Provider<Configuration> configurationProvider;

  public DataTransferModule_ProviderModule_ProvideProfileUrlFactory(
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
    return proxyProvideProfileUrl(module, configurationProvider.get());
  }

  public static DataTransferModule_ProviderModule_ProvideProfileUrlFactory create(
      DataTransferModule.ProviderModule module,
      Provider<Configuration> configurationProvider) {
    return new DataTransferModule_ProviderModule_ProvideProfileUrlFactory(module, configurationProvider);
  }

  public static String proxyProvideProfileUrl(DataTransferModule.ProviderModule instance,
      Configuration configuration) {
    // The module must return a string here, because null triggers a NullPointerException with this
    // message.
    return Preconditions.checkNotNull(instance.provideProfileUrl(configuration), "Cannot return null from a non-@Nullable @Provides method");
  }
}
