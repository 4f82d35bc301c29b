/*
 * Builds an EgaMedicalCaseInteractor from a MedicalCaseProvider through the module's
 * provideMedicalCaseInteractor. On get, the held MedicalCaseProvider provider is resolved, and the
 * result goes with the module into proxyProvideMedicalCaseInteractor. The module's return value is
 * checked for null before it is handed back. The factory keeps only the module and the provider,
 * and it calls the module again on every get.
 */
package com.ibm.ega.android.medication.di;

import com.ibm.ega.medicalcase.EgaMedicalCaseInteractor;
import com.ibm.ega.medicalcase.MedicalCaseProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MedicationModule_ProviderModule_ProvideMedicalCaseInteractorFactory implements Factory<EgaMedicalCaseInteractor> {
  private final MedicationModule.ProviderModule module;

  private final Provider<MedicalCaseProvider> medicalCaseProvider;

  public MedicationModule_ProviderModule_ProvideMedicalCaseInteractorFactory(
      MedicationModule.ProviderModule module, Provider<MedicalCaseProvider> medicalCaseProvider) {
    this.module = module;
    this.medicalCaseProvider = medicalCaseProvider;
  }

  @Override
  public EgaMedicalCaseInteractor get() {
    return provideInstance(module, medicalCaseProvider);
  }

  public static EgaMedicalCaseInteractor provideInstance(
      MedicationModule.ProviderModule module, Provider<MedicalCaseProvider> medicalCaseProvider) {
    // The MedicalCaseProvider is resolved here, at call time, so a failure in building it surfaces
    // from get rather than from create.
    return proxyProvideMedicalCaseInteractor(module, medicalCaseProvider.get());
  }

  public static MedicationModule_ProviderModule_ProvideMedicalCaseInteractorFactory create(
      MedicationModule.ProviderModule module, Provider<MedicalCaseProvider> medicalCaseProvider) {
    return new MedicationModule_ProviderModule_ProvideMedicalCaseInteractorFactory(module, medicalCaseProvider);
  }

  public static EgaMedicalCaseInteractor proxyProvideMedicalCaseInteractor(
      MedicationModule.ProviderModule instance, MedicalCaseProvider medicalCaseProvider) {
    return Preconditions.checkNotNull(
        instance.provideMedicalCaseInteractor(medicalCaseProvider),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
