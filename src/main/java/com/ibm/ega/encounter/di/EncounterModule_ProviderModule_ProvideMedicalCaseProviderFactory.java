/*
 * Supplies the MedicalCaseProvider by passing the Configuration to the module's
 * provideMedicalCaseProvider. get() runs provideInstance, which resolves the Configuration and
 * calls proxyProvideMedicalCaseProvider, where the module builds the provider and a null result is
 * refused. The class stores no result, so each get() resolves the Configuration and calls the
 * module again.
 */
package com.ibm.ega.encounter.di;

import com.ibm.ega.encounter.EncounterProvider;
import com.ibm.ega.medicalcase.MedicalCaseProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class EncounterModule_ProviderModule_ProvideMedicalCaseProviderFactory implements Factory<MedicalCaseProvider> {
  private final EncounterModule.ProviderModule module;

  private final Provider<EncounterProvider.Configuration> configurationProvider;

  public EncounterModule_ProviderModule_ProvideMedicalCaseProviderFactory(
      EncounterModule.ProviderModule module,
      Provider<EncounterProvider.Configuration> configurationProvider) {
    this.module = module;
    this.configurationProvider = configurationProvider;
  }

  @Override
  public MedicalCaseProvider get() {
    return provideInstance(module, configurationProvider);
  }

  public static MedicalCaseProvider provideInstance(EncounterModule.ProviderModule module,
      Provider<EncounterProvider.Configuration> configurationProvider) {
    // The Configuration is resolved here at each call, not once when the factory is created.
    return proxyProvideMedicalCaseProvider(module, configurationProvider.get());
  }

  public static EncounterModule_ProviderModule_ProvideMedicalCaseProviderFactory create(
      EncounterModule.ProviderModule module,
      Provider<EncounterProvider.Configuration> configurationProvider) {
    return new EncounterModule_ProviderModule_ProvideMedicalCaseProviderFactory(module, configurationProvider);
  }

  public static MedicalCaseProvider proxyProvideMedicalCaseProvider(
      EncounterModule.ProviderModule module, EncounterProvider.Configuration configuration) {
    // checkNotNull throws NullPointerException with this message instead of returning null.
    return Preconditions.checkNotNull(module.provideMedicalCaseProvider(configuration), "Cannot return null from a non-@Nullable @Provides method");
  }
}
