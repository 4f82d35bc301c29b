/*
 * Supplies an EgaMedicalCaseInteractor by giving a MedicalCaseProvider to
 * provideMedicalCaseInteractor on AppointmentModule.ProviderModule. Each get() resolves the
 * MedicalCaseProvider through provideInstance and then calls the proxy method. The proxy method
 * asks the module for the interactor and rejects null.
 */
package com.ibm.ega.appointment.di;

import com.ibm.ega.medicalcase.EgaMedicalCaseInteractor;
import com.ibm.ega.medicalcase.MedicalCaseProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppointmentModule_ProviderModule_ProvideMedicalCaseInteractorFactory
    implements Factory<EgaMedicalCaseInteractor> {
  private final AppointmentModule.ProviderModule module;

  /**
   * This provider yields the MedicalCaseProvider handed to the module. It is resolved on every
   * get() and is not held by this factory.
   */
  private final Provider<MedicalCaseProvider> medicalCaseProvider;

  public AppointmentModule_ProviderModule_ProvideMedicalCaseInteractorFactory(
      AppointmentModule.ProviderModule module,
      Provider<MedicalCaseProvider> medicalCaseProvider) {
    this.module = module;
    this.medicalCaseProvider = medicalCaseProvider;
  }

  @Override
  public EgaMedicalCaseInteractor get() {
    return provideInstance(module, medicalCaseProvider);
  }

  public static EgaMedicalCaseInteractor provideInstance(
      AppointmentModule.ProviderModule module,
      Provider<MedicalCaseProvider> medicalCaseProvider) {
    // The MedicalCaseProvider is obtained first and the module call follows. A failure in that
    // provider therefore ends the request before the module runs.
    return proxyProvideMedicalCaseInteractor(module, medicalCaseProvider.get());
  }

  public static AppointmentModule_ProviderModule_ProvideMedicalCaseInteractorFactory create(
      AppointmentModule.ProviderModule module,
      Provider<MedicalCaseProvider> medicalCaseProvider) {
    return new AppointmentModule_ProviderModule_ProvideMedicalCaseInteractorFactory(
        module, medicalCaseProvider);
  }

  /**
   * This static variant is for callers that already hold a MedicalCaseProvider. It makes the same
   * module call and null check.
   */
  public static EgaMedicalCaseInteractor proxyProvideMedicalCaseInteractor(
      AppointmentModule.ProviderModule instance, MedicalCaseProvider medicalCaseProvider) {
    // If provideMedicalCaseInteractor returns null, a NullPointerException with the message below
    // is thrown.
    return Preconditions.checkNotNull(
        instance.provideMedicalCaseInteractor(medicalCaseProvider),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
