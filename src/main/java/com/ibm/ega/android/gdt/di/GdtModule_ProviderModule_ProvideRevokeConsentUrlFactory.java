/*
 * Resolves the revoke-consent URL string for injection. provideInstance reads the current
 * configuration from its provider and hands it to the module's provideRevokeConsentUrl through
 * proxyProvideRevokeConsentUrl, which turns a null return into an error.
 */
package com.ibm.ega.android.gdt.di;

import com.ibm.ega.android.gdt.GdtProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GdtModule_ProviderModule_ProvideRevokeConsentUrlFactory implements Factory<String> {
  private final GdtModule.ProviderModule module;

  /**
   * Read only inside provideInstance, once per get() call.
   */
  private final Provider<GdtProvider.Configuration> configurationProvider;

  public GdtModule_ProviderModule_ProvideRevokeConsentUrlFactory(
      GdtModule.ProviderModule module,
      Provider<GdtProvider.Configuration> configurationProvider) {
    this.module = module;
    this.configurationProvider = configurationProvider;
  }

  @Override
  public String get() {
    return provideInstance(module, configurationProvider);
  }

  public static String provideInstance(GdtModule.ProviderModule module,
      Provider<GdtProvider.Configuration> configurationProvider) {
    return proxyProvideRevokeConsentUrl(module, configurationProvider.get());
  }

  /**
   * Static counterpart of the constructor; both just store the module and provider without calling
   * either.
   */
  public static GdtModule_ProviderModule_ProvideRevokeConsentUrlFactory create(
      GdtModule.ProviderModule module,
      Provider<GdtProvider.Configuration> configurationProvider) {
    return new GdtModule_ProviderModule_ProvideRevokeConsentUrlFactory(module, configurationProvider);
  }

  public static String proxyProvideRevokeConsentUrl(GdtModule.ProviderModule instance,
      GdtProvider.Configuration configuration) {
    // A null from the module raises a NullPointerException with this message instead of returning
    // it.
    return Preconditions.checkNotNull(instance.provideRevokeConsentUrl(configuration), "Cannot return null from a non-@Nullable @Provides method");
  }
}
