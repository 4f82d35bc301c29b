/*
 * Supplies the anamnesis URL String for Dagger by reading a Configuration from its Provider and
 * passing it to ProviderModule.provideAnamnesisUrl. The Configuration is resolved on every get()
 * call. A null URL from the module is rejected with a NullPointerException before it can be
 * injected.
 */
package com.ibm.ega.android.anamnesis.di;

import com.ibm.ega.android.anamnesis.AnamnesisProvider.Configuration;
import com.ibm.ega.android.anamnesis.di.AnamnesisModule.ProviderModule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AnamnesisModule_ProviderModule_ProvideAnamnesisUrlFactory
    implements Factory<String> {
  private final ProviderModule module;

  private final Provider<Configuration> configurationProvider;

  public AnamnesisModule_ProviderModule_ProvideAnamnesisUrlFactory(
      ProviderModule module, Provider<Configuration> configurationProvider) {
    this.module = module;
    this.configurationProvider = configurationProvider;
  }

  @Override
  public String get() {
    return provideInstance(module, configurationProvider);
  }

  public static String provideInstance(
      ProviderModule module, Provider<Configuration> configurationProvider) {
    // The Configuration Provider is queried here, not in the constructor, so creating the factory
    // does not touch the configuration.
    return proxyProvideAnamnesisUrl(module, configurationProvider.get());
  }

  public static AnamnesisModule_ProviderModule_ProvideAnamnesisUrlFactory create(
      ProviderModule module, Provider<Configuration> configurationProvider) {
    return new AnamnesisModule_ProviderModule_ProvideAnamnesisUrlFactory(
        module, configurationProvider);
  }

  public static String proxyProvideAnamnesisUrl(
      ProviderModule instance, Configuration configuration) {
    // The module method is not marked @Nullable, so a null return is treated as an error here
    // rather than passed on.
    return Preconditions.checkNotNull(
        instance.provideAnamnesisUrl(configuration),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
