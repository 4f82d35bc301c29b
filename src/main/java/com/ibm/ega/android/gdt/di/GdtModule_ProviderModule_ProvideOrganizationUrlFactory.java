/*
 * Supplies an organization URL string to Dagger by asking the module's provideOrganizationUrl for
 * it, using the configuration taken from an injected provider. get() goes through provideInstance,
 * which pulls the configuration, and then through proxyProvideOrganizationUrl, which rejects a
 * null result.
 */
package com.ibm.ega.android.gdt.di;

import com.ibm.ega.android.gdt.GdtProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GdtModule_ProviderModule_ProvideOrganizationUrlFactory implements Factory<String> {
  /**
   * Module instance whose method computes the URL; it is held for the factory's lifetime.
   */
  private final GdtModule.ProviderModule module;

  private final Provider<GdtProvider.Configuration> configurationProvider;

  public GdtModule_ProviderModule_ProvideOrganizationUrlFactory(
      GdtModule.ProviderModule module,
      Provider<GdtProvider.Configuration> configurationProvider) {
    this.module = module;
    this.configurationProvider = configurationProvider;
  }

  @Override
  public String get() {
    // Nothing is cached here: each call fetches the configuration again and calls the module
    // method again.
    return provideInstance(module, configurationProvider);
  }

  public static String provideInstance(GdtModule.ProviderModule module,
      Provider<GdtProvider.Configuration> configurationProvider) {
    return proxyProvideOrganizationUrl(module, configurationProvider.get());
  }

  public static GdtModule_ProviderModule_ProvideOrganizationUrlFactory create(
      GdtModule.ProviderModule module,
      Provider<GdtProvider.Configuration> configurationProvider) {
    return new GdtModule_ProviderModule_ProvideOrganizationUrlFactory(module, configurationProvider);
  }

  public static String proxyProvideOrganizationUrl(GdtModule.ProviderModule instance,
      GdtProvider.Configuration configuration) {
    // A null URL from the module fails with a NullPointerException carrying this message instead
    // of reaching the injection site.
    return Preconditions.checkNotNull(instance.provideOrganizationUrl(configuration), "Cannot return null from a non-@Nullable @Provides method");
  }
}
