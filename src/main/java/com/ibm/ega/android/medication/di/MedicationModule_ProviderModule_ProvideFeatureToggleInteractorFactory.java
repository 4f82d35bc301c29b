/*
 * Supplies an EgaFeatureToggleInteractor by handing a CommunicationProvider to the module's
 * provideFeatureToggleInteractor. Each get call resolves the provider again, passes both to
 * proxyProvideFeatureToggleInteractor and returns its non-null result. Nothing is cached in this
 * class, so repeated calls run the module method again.
 */
package com.ibm.ega.android.medication.di;

import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.android.communication.interactor.toggle.EgaFeatureToggleInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MedicationModule_ProviderModule_ProvideFeatureToggleInteractorFactory implements Factory<EgaFeatureToggleInteractor> {
  private final MedicationModule.ProviderModule module;

  /**
   * Resolved lazily: its get runs on every call to this factory's get, not when the factory is
   * built.
   */
  private final Provider<CommunicationProvider> communicationProvider;

  public MedicationModule_ProviderModule_ProvideFeatureToggleInteractorFactory(
      MedicationModule.ProviderModule module, Provider<CommunicationProvider> communicationProvider) {
    this.module = module;
    this.communicationProvider = communicationProvider;
  }

  @Override
  public EgaFeatureToggleInteractor get() {
    return provideInstance(module, communicationProvider);
  }

  public static EgaFeatureToggleInteractor provideInstance(
      MedicationModule.ProviderModule module, Provider<CommunicationProvider> communicationProvider) {
    return proxyProvideFeatureToggleInteractor(module, communicationProvider.get());
  }

  /**
   * Wraps the two arguments without resolving either.
   */
  public static MedicationModule_ProviderModule_ProvideFeatureToggleInteractorFactory create(
      MedicationModule.ProviderModule module, Provider<CommunicationProvider> communicationProvider) {
    return new MedicationModule_ProviderModule_ProvideFeatureToggleInteractorFactory(module, communicationProvider);
  }

  /**
   * Throws a NullPointerException with the shown message if the module method returns null, so
   * callers never receive null.
   */
  public static EgaFeatureToggleInteractor proxyProvideFeatureToggleInteractor(
      MedicationModule.ProviderModule instance, CommunicationProvider communicationProvider) {
    return Preconditions.checkNotNull(
        instance.provideFeatureToggleInteractor(communicationProvider),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
