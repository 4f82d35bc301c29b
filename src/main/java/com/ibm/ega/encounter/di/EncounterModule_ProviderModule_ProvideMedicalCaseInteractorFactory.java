/*
 * Supplies an EgaMedicalCaseInteractor that the module derives from a MedicalCaseProvider. get()
 * delegates to provideInstance, which resolves the MedicalCaseProvider and passes it to
 * proxyProvideMedicalCaseInteractor. There the module method is called, and a null result is
 * turned into an exception. No instance is kept by this class, so every get() repeats the
 * resolution and the module call.
 */
package com.ibm.ega.encounter.di;

import com.ibm.ega.medicalcase.EgaMedicalCaseInteractor;
import com.ibm.ega.medicalcase.MedicalCaseProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class EncounterModule_ProviderModule_ProvideMedicalCaseInteractorFactory implements Factory<EgaMedicalCaseInteractor> {
  private final EncounterModule.ProviderModule module;

  private final Provider<MedicalCaseProvider> medicalCaseProvider;

  public EncounterModule_ProviderModule_ProvideMedicalCaseInteractorFactory(
      EncounterModule.ProviderModule module, Provider<MedicalCaseProvider> medicalCaseProvider) {
    this.module = module;
    this.medicalCaseProvider = medicalCaseProvider;
  }

  @Override
  public EgaMedicalCaseInteractor get() {
    return provideInstance(module, medicalCaseProvider);
  }

  public static EgaMedicalCaseInteractor provideInstance(EncounterModule.ProviderModule module,
      Provider<MedicalCaseProvider> medicalCaseProvider) {
    // The MedicalCaseProvider is fetched before the module is called, so a failure in resolving it
    // surfaces here rather than in the module.
    return proxyProvideMedicalCaseInteractor(module, medicalCaseProvider.get());
  }

  public static EncounterModule_ProviderModule_ProvideMedicalCaseInteractorFactory create(
      EncounterModule.ProviderModule module,
      Provider<MedicalCaseProvider> medicalCaseProvider) {
    return new EncounterModule_ProviderModule_ProvideMedicalCaseInteractorFactory(module, medicalCaseProvider);
  }

  public static EgaMedicalCaseInteractor proxyProvideMedicalCaseInteractor(
      EncounterModule.ProviderModule module, MedicalCaseProvider medicalCaseProvider) {
    return Preconditions.checkNotNull(module.provideMedicalCaseInteractor(medicalCaseProvider), "Cannot return null from a non-@Nullable @Provides method");
  }
}
