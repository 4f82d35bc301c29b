/*
 * Supplies an EgaFeatureToggleInteractor that
 * DocumentModule.ProviderModule.provideFeatureToggleInteractor builds from a
 * CommunicationProvider. get() delegates to provideInstance, which resolves the
 * CommunicationProvider, and on to proxyProvideFeatureToggleInteractor, which calls the module and
 * rejects null. No instance is kept, so each get() resolves the CommunicationProvider again and
 * calls the module again.
 */
package com.ibm.ega.document.di;

import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.android.communication.interactor.toggle.EgaFeatureToggleInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DocumentModule_ProviderModule_ProvideFeatureToggleInteractorFactory implements Factory<EgaFeatureToggleInteractor> {
  private final DocumentModule.ProviderModule module;

  /**
   * Kept as a Provider so the CommunicationProvider is only obtained when an interactor is
   * requested.
   */
  private final Provider<CommunicationProvider> communicationProvider;

  public DocumentModule_ProviderModule_ProvideFeatureToggleInteractorFactory(
      DocumentModule.ProviderModule module,
      Provider<CommunicationProvider> communicationProvider) {
    this.module = module;
    this.communicationProvider = communicationProvider;
  }

  @Override
  public EgaFeatureToggleInteractor get() {
    return provideInstance(module, communicationProvider);
  }

  public static EgaFeatureToggleInteractor provideInstance(DocumentModule.ProviderModule module,
      Provider<CommunicationProvider> communicationProvider) {
    return proxyProvideFeatureToggleInteractor(module, communicationProvider.get());
  }

  public static DocumentModule_ProviderModule_ProvideFeatureToggleInteractorFactory create(
      DocumentModule.ProviderModule module,
      Provider<CommunicationProvider> communicationProvider) {
    return new DocumentModule_ProviderModule_ProvideFeatureToggleInteractorFactory(module, communicationProvider);
  }

  public static EgaFeatureToggleInteractor proxyProvideFeatureToggleInteractor(
      DocumentModule.ProviderModule instance, CommunicationProvider communicationProvider) {
    // Throws NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(instance.provideFeatureToggleInteractor(communicationProvider), "Cannot return null from a non-@Nullable @Provides method");
  }
}
