/*
 * Supplies EgaMedicalCaseInteractor to Dagger by resolving a MedicalCaseProvider and passing it to
 * the module's provideMedicalCaseInteractor. get forwards to provideInstance, which resolves the
 * provider and calls proxyProvideMedicalCaseInteractor. That method returns the module's result
 * only if it is not null.
 */
package com.ibm.ega.condition.di;

import com.ibm.ega.medicalcase.EgaMedicalCaseInteractor;
import com.ibm.ega.medicalcase.MedicalCaseProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ConditionModule_ProviderModule_ProvideMedicalCaseInteractorFactory implements Factory<EgaMedicalCaseInteractor> {
  private final ConditionModule.ProviderModule module;

  /**
   * Provider of the MedicalCaseProvider argument; it is asked once per get and never at
   * construction.
   */
  private final Provider<MedicalCaseProvider> medicalCaseProvider;

  public ConditionModule_ProviderModule_ProvideMedicalCaseInteractorFactory(
      ConditionModule.ProviderModule module,
      Provider<MedicalCaseProvider> medicalCaseProvider) {
    this.module = module;
    this.medicalCaseProvider = medicalCaseProvider;
  }

  @Override
  public EgaMedicalCaseInteractor get() {
    return provideInstance(module, medicalCaseProvider);
  }

  public static EgaMedicalCaseInteractor provideInstance(ConditionModule.ProviderModule module,
      Provider<MedicalCaseProvider> medicalCaseProvider) {
    // If the MedicalCaseProvider lookup throws, the module method is not reached.
    return proxyProvideMedicalCaseInteractor(module, medicalCaseProvider.get());
  }

  public static ConditionModule_ProviderModule_ProvideMedicalCaseInteractorFactory create(
      ConditionModule.ProviderModule module,
      Provider<MedicalCaseProvider> medicalCaseProvider) {
    return new ConditionModule_ProviderModule_ProvideMedicalCaseInteractorFactory(module, medicalCaseProvider);
  }

  public static EgaMedicalCaseInteractor proxyProvideMedicalCaseInteractor(
      ConditionModule.ProviderModule instance, MedicalCaseProvider medicalCaseProvider) {
    // The not-null check throws a NullPointerException with this message when
    // provideMedicalCaseInteractor returns null.
    return Preconditions.checkNotNull(instance.provideMedicalCaseInteractor(medicalCaseProvider), "Cannot return null from a non-@Nullable @Provides method");
  }
}
