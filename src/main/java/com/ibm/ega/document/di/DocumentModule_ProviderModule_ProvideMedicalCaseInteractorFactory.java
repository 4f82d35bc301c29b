/*
 * Supplies an EgaMedicalCaseInteractor by resolving a MedicalCaseProvider and passing it to
 * DocumentModule.ProviderModule.provideMedicalCaseInteractor. get delegates to the static
 * provideInstance, which calls the provider once per get and forwards to
 * proxyProvideMedicalCaseInteractor, the only place the module is called.
 */
package com.ibm.ega.document.di;

import com.ibm.ega.medicalcase.EgaMedicalCaseInteractor;
import com.ibm.ega.medicalcase.MedicalCaseProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DocumentModule_ProviderModule_ProvideMedicalCaseInteractorFactory
    implements Factory<EgaMedicalCaseInteractor> {
  private final DocumentModule.ProviderModule module;

  private final Provider<MedicalCaseProvider> medicalCaseProvider;

  public DocumentModule_ProviderModule_ProvideMedicalCaseInteractorFactory(
      DocumentModule.ProviderModule module, Provider<MedicalCaseProvider> medicalCaseProvider) {
    this.module = module;
    this.medicalCaseProvider = medicalCaseProvider;
  }

  @Override
  public EgaMedicalCaseInteractor get() {
    return provideInstance(module, medicalCaseProvider);
  }

  public static EgaMedicalCaseInteractor provideInstance(
      DocumentModule.ProviderModule module, Provider<MedicalCaseProvider> medicalCaseProvider) {
    return proxyProvideMedicalCaseInteractor(module, medicalCaseProvider.get());
  }

  public static DocumentModule_ProviderModule_ProvideMedicalCaseInteractorFactory create(
      DocumentModule.ProviderModule module, Provider<MedicalCaseProvider> medicalCaseProvider) {
    return new DocumentModule_ProviderModule_ProvideMedicalCaseInteractorFactory(
        module, medicalCaseProvider);
  }

  /**
   * A null from the module becomes a NullPointerException with the given message, so every
   * interactor this class returns is non-null; the medicalCaseProvider argument is passed on
   * unchecked.
   */
  public static EgaMedicalCaseInteractor proxyProvideMedicalCaseInteractor(
      DocumentModule.ProviderModule instance, MedicalCaseProvider medicalCaseProvider) {
    return Preconditions.checkNotNull(
        instance.provideMedicalCaseInteractor(medicalCaseProvider),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
