/*
 * Supplies an EgaFeatureToggleInteractor that the module builds from a CommunicationProvider. The
 * call path runs from get() to provideInstance, which resolves the CommunicationProvider, and then
 * to proxyProvideFeatureToggleInteractor, which calls the module and throws on a null result.
 * Because nothing is stored, each get() resolves the CommunicationProvider and builds through the
 * module again.
 */
package com.ibm.ega.encounter.di;

import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.android.communication.interactor.toggle.EgaFeatureToggleInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class EncounterModule_ProviderModule_ProvideFeatureToggleInteractorFactory implements Factory<EgaFeatureToggleInteractor> {
  private final EncounterModule.ProviderModule module;

  /**
   * Held as a Provider and resolved only when get() runs, so building this factory does not
   * resolve the CommunicationProvider.
   */
  private final Provider<CommunicationProvider> communicationProvider;

  public EncounterModule_ProviderModule_ProvideFeatureToggleInteractorFactory(
      EncounterModule.ProviderModule module,
      Provider<CommunicationProvider> communicationProvider) {
    this.module = module;
    this.communicationProvider = communicationProvider;
  }

  @Override
  public EgaFeatureToggleInteractor get() {
    return provideInstance(module, communicationProvider);
  }

  public static EgaFeatureToggleInteractor provideInstance(EncounterModule.ProviderModule module,
      Provider<CommunicationProvider> communicationProvider) {
    return proxyProvideFeatureToggleInteractor(module, communicationProvider.get());
  }

  public static EncounterModule_ProviderModule_ProvideFeatureToggleInteractorFactory create(
      EncounterModule.ProviderModule module,
      Provider<CommunicationProvider> communicationProvider) {
    return new EncounterModule_ProviderModule_ProvideFeatureToggleInteractorFactory(module, communicationProvider);
  }

  public static EgaFeatureToggleInteractor proxyProvideFeatureToggleInteractor(
      EncounterModule.ProviderModule module, CommunicationProvider communicationProvider) {
    // A null return makes checkNotNull throw NullPointerException carrying this message.
    return Preconditions.checkNotNull(module.provideFeatureToggleInteractor(communicationProvider), "Cannot return null from a non-@Nullable @Provides method");
  }
}
