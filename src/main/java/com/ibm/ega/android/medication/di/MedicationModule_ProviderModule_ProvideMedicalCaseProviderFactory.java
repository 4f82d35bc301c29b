/*
 * Turns a MedicationProvider.Configuration into a MedicalCaseProvider via the module's
 * provideMedicalCaseProvider. get resolves the configuration, forwards it with the module to
 * proxyProvideMedicalCaseProvider, and returns the module's result after a null check. Its output
 * is the MedicalCaseProvider type that the medical case interactor factory in this package takes
 * as its input.
 */
package com.ibm.ega.android.medication.di;

import com.ibm.ega.android.medication.MedicationProvider;
import com.ibm.ega.medicalcase.MedicalCaseProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MedicationModule_ProviderModule_ProvideMedicalCaseProviderFactory implements Factory<MedicalCaseProvider> {
  private final MedicationModule.ProviderModule module;

  /**
   * Only the configuration is needed; it is fetched anew on every get call.
   */
  private final Provider<MedicationProvider.Configuration> configurationProvider;

  public MedicationModule_ProviderModule_ProvideMedicalCaseProviderFactory(
      MedicationModule.ProviderModule module, Provider<MedicationProvider.Configuration> configurationProvider) {
    this.module = module;
    this.configurationProvider = configurationProvider;
  }

  @Override
  public MedicalCaseProvider get() {
    return provideInstance(module, configurationProvider);
  }

  public static MedicalCaseProvider provideInstance(
      MedicationModule.ProviderModule module, Provider<MedicationProvider.Configuration> configurationProvider) {
    return proxyProvideMedicalCaseProvider(module, configurationProvider.get());
  }

  public static MedicationModule_ProviderModule_ProvideMedicalCaseProviderFactory create(
      MedicationModule.ProviderModule module, Provider<MedicationProvider.Configuration> configurationProvider) {
    return new MedicationModule_ProviderModule_ProvideMedicalCaseProviderFactory(module, configurationProvider);
  }

  /**
   * A null from the module method causes a NullPointerException carrying the shown message instead
   * of a null return.
   */
  public static MedicalCaseProvider proxyProvideMedicalCaseProvider(
      MedicationModule.ProviderModule instance, MedicationProvider.Configuration configuration) {
    return Preconditions.checkNotNull(
        instance.provideMedicalCaseProvider(configuration),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
