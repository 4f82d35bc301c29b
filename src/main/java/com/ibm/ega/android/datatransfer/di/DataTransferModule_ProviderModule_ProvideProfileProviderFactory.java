/*
 * Produces a ProfileProvider, which the module builds from a DataTransferProvider.Configuration.
 * The factory holds only the module and a provider of that configuration. Each get() reads the
 * configuration, calls the module's provideProfileProvider, and null-checks the result before
 * returning it.
 */
package com.ibm.ega.android.datatransfer.di;

import com.ibm.ega.android.datatransfer.DataTransferProvider.Configuration;
import com.ibm.ega.android.profile.ProfileProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataTransferModule_ProviderModule_ProvideProfileProviderFactory implements Factory<ProfileProvider> {
  private final DataTransferModule.ProviderModule module;

  /**
   * This is read again on every get(). A configuration that changes between calls therefore
   * reaches the next ProfileProvider built.
   */
  private final Provider<Configuration> configurationProvider;

  public DataTransferModule_ProviderModule_ProvideProfileProviderFactory(
      DataTransferModule.ProviderModule module,
      Provider<Configuration> configurationProvider) {
    this.module = module;
    this.configurationProvider = configurationProvider;
  }

  @Override
  public ProfileProvider get() {
    return provideInstance(module, configurationProvider);
  }

  public static ProfileProvider provideInstance(DataTransferModule.ProviderModule module,
      Provider<Configuration> configurationProvider) {
    // The configuration is resolved at this point, just before the module call, so a failure in
    // its provider stops construction here.
    return proxyProvideProfileProvider(module, configurationProvider.get());
  }

  public static DataTransferModule_ProviderModule_ProvideProfileProviderFactory create(
      DataTransferModule.ProviderModule module,
      Provider<Configuration> configurationProvider) {
    return new DataTransferModule_ProviderModule_ProvideProfileProviderFactory(module, configurationProvider);
  }

  public static ProfileProvider proxyProvideProfileProvider(
      DataTransferModule.ProviderModule instance, Configuration configuration) {
    // A null ProfileProvider from the module raises a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideProfileProvider(configuration), "Cannot return null from a non-@Nullable @Provides method");
  }
}
