/*
 * Hands Dagger a PractitionerProvider built by the module's providePractitionerProvider from a
 * configuration pulled out of an injected provider. get() delegates to provideInstance, which
 * resolves the configuration and passes it to proxyProvidePractitionerProvider. That proxy can
 * also be called directly when a configuration is already at hand.
 */
package com.ibm.ega.android.gdt.di;

import com.ibm.ega.android.gdt.GdtProvider;
import com.ibm.ega.android.practitioner.PractitionerProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GdtModule_ProviderModule_ProvidePractitionerProviderFactory implements Factory<PractitionerProvider> {
  private final GdtModule.ProviderModule module;

  private final Provider<GdtProvider.Configuration> configurationProvider;

  public GdtModule_ProviderModule_ProvidePractitionerProviderFactory(
      GdtModule.ProviderModule module,
      Provider<GdtProvider.Configuration> configurationProvider) {
    this.module = module;
    this.configurationProvider = configurationProvider;
  }

  @Override
  public PractitionerProvider get() {
    // This factory stores no result, so each call builds the value again through the module.
    return provideInstance(module, configurationProvider);
  }

  public static PractitionerProvider provideInstance(GdtModule.ProviderModule module,
      Provider<GdtProvider.Configuration> configurationProvider) {
    // The configuration is fetched here at provision time rather than in the constructor, so
    // creating the factory does not resolve it.
    return proxyProvidePractitionerProvider(module, configurationProvider.get());
  }

  public static GdtModule_ProviderModule_ProvidePractitionerProviderFactory create(
      GdtModule.ProviderModule module,
      Provider<GdtProvider.Configuration> configurationProvider) {
    return new GdtModule_ProviderModule_ProvidePractitionerProviderFactory(module, configurationProvider);
  }

  public static PractitionerProvider proxyProvidePractitionerProvider(
      GdtModule.ProviderModule instance, GdtProvider.Configuration configuration) {
    // checkNotNull throws a NullPointerException with this message when the module returns null.
    return Preconditions.checkNotNull(instance.providePractitionerProvider(configuration), "Cannot return null from a non-@Nullable @Provides method");
  }
}
