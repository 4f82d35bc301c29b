/*
 * Derives the medical ID URL string from the Configuration through the module's
 * provideMedicalIdUrl method. The path runs get(), then provideInstance, which resolves the
 * configuration, then proxyProvideMedicalIdUrl, which calls the module and rejects a null string.
 */
package com.ibm.ega.medicalid.di;

import com.ibm.ega.medicalid.MedicalIdProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MedicalIdModule_ProvideModule_ProvideMedicalIdUrlFactory implements Factory<String> {
  private final MedicalIdModule.ProvideModule module;

  private final Provider<MedicalIdProvider.Configuration> configurationProvider;

  public MedicalIdModule_ProvideModule_ProvideMedicalIdUrlFactory(MedicalIdModule.ProvideModule module,
      Provider<MedicalIdProvider.Configuration> configurationProvider) {
    this.module = module;
    this.configurationProvider = configurationProvider;
  }

  @Override
  public String get() {
    return provideInstance(module, configurationProvider);
  }

  public static String provideInstance(MedicalIdModule.ProvideModule module,
      Provider<MedicalIdProvider.Configuration> configurationProvider) {
    // The value is resolved again on every call. The component memoises this factory with
    // DoubleCheck, so the URL is computed once and reused by the network data source.
    return proxyProvideMedicalIdUrl(module, configurationProvider.get());
  }

  public static MedicalIdModule_ProvideModule_ProvideMedicalIdUrlFactory create(
      MedicalIdModule.ProvideModule module, Provider<MedicalIdProvider.Configuration> configurationProvider) {
    return new MedicalIdModule_ProvideModule_ProvideMedicalIdUrlFactory(
        module, configurationProvider);
  }

  public static String proxyProvideMedicalIdUrl(MedicalIdModule.ProvideModule instance,
      MedicalIdProvider.Configuration configuration) {
    // Only null is rejected here; an empty or malformed string passes through unchanged to the
    // network data source.
    return Preconditions.checkNotNull(
        instance.provideMedicalIdUrl(configuration),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
