/*
 * Provides an EgaFeatureToggleInteractor to Dagger from the module's
 * provideFeatureToggleInteractor, which receives a resolved CommunicationProvider. This is the
 * same type ConditionRepository and AppointmentInteractor take as their last constructor argument.
 * Control runs from get to provideInstance to proxyProvideFeatureToggleInteractor and ends in a
 * null check.
 */
package com.ibm.ega.condition.di;

import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.android.communication.interactor.toggle.EgaFeatureToggleInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ConditionModule_ProviderModule_ProvideFeatureToggleInteractorFactory implements Factory<EgaFeatureToggleInteractor> {
  private final ConditionModule.ProviderModule module;

  /**
   * Resolved on every get, so the module receives whatever CommunicationProvider the provider
   * yields for that call.
   */
  private final Provider<CommunicationProvider> communicationProvider;

  public ConditionModule_ProviderModule_ProvideFeatureToggleInteractorFactory(
      ConditionModule.ProviderModule module,
      Provider<CommunicationProvider> communicationProvider) {
    this.module = module;
    this.communicationProvider = communicationProvider;
  }

  @Override
  public EgaFeatureToggleInteractor get() {
    return provideInstance(module, communicationProvider);
  }

  public static EgaFeatureToggleInteractor provideInstance(ConditionModule.ProviderModule module,
      Provider<CommunicationProvider> communicationProvider) {
    return proxyProvideFeatureToggleInteractor(module, communicationProvider.get());
  }

  public static ConditionModule_ProviderModule_ProvideFeatureToggleInteractorFactory create(
      ConditionModule.ProviderModule module,
      Provider<CommunicationProvider> communicationProvider) {
    return new ConditionModule_ProviderModule_ProvideFeatureToggleInteractorFactory(module, communicationProvider);
  }

  public static EgaFeatureToggleInteractor proxyProvideFeatureToggleInteractor(
      ConditionModule.ProviderModule instance, CommunicationProvider communicationProvider) {
    // A null interactor from the module raises a NullPointerException with this message rather
    // than being injected.
    return Preconditions.checkNotNull(instance.provideFeatureToggleInteractor(communicationProvider), "Cannot return null from a non-@Nullable @Provides method");
  }
}
