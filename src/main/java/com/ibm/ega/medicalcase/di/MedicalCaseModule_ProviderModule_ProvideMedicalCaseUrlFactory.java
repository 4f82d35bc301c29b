/*
 * Derives the medical case URL string from the Configuration by calling the module's
 * provideMedicalCaseUrl method. The configuration provider is resolved on each get, and a null URL
 * from the module becomes a NullPointerException, so no consumer sees a null string.
 */
package com.ibm.ega.medicalcase.di;

import com.ibm.ega.medicalcase.MedicalCaseProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MedicalCaseModule_ProviderModule_ProvideMedicalCaseUrlFactory
    implements Factory<String> {
  private final MedicalCaseModule.ProviderModule module;

  private final Provider<MedicalCaseProvider.Configuration> configurationProvider;

  public MedicalCaseModule_ProviderModule_ProvideMedicalCaseUrlFactory(
      MedicalCaseModule.ProviderModule module,
      Provider<MedicalCaseProvider.Configuration> configurationProvider) {
    this.module = module;
    this.configurationProvider = configurationProvider;
  }

  @Override
  public String get() {
    return provideInstance(module, configurationProvider);
  }

  public static String provideInstance(
      MedicalCaseModule.ProviderModule module,
      Provider<MedicalCaseProvider.Configuration> configurationProvider) {
    // The next get would pick up a changed configuration value. In the component, however, the
    // configuration is a fixed instance and this factory is wrapped in DoubleCheck, so the URL is
    // computed once.
    return proxyProvideMedicalCaseUrl(module, configurationProvider.get());
  }

  public static MedicalCaseModule_ProviderModule_ProvideMedicalCaseUrlFactory create(
      MedicalCaseModule.ProviderModule module,
      Provider<MedicalCaseProvider.Configuration> configurationProvider) {
    return new MedicalCaseModule_ProviderModule_ProvideMedicalCaseUrlFactory(
        module, configurationProvider);
  }

  /**
   * Static entry point for callers that hold a configuration directly and do not need the
   * provider.
   */
  public static String proxyProvideMedicalCaseUrl(
      MedicalCaseModule.ProviderModule instance,
      MedicalCaseProvider.Configuration configuration) {
    return Preconditions.checkNotNull(
        instance.provideMedicalCaseUrl(configuration),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
