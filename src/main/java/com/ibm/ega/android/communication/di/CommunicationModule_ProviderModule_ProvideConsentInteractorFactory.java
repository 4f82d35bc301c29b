/*
 * Supplies the EgaConsentInteractor by passing a ConsentRepository from its provider to the
 * module's provideConsentInteractor. Each get() fetches the repository and calls the module again,
 * and a null interactor is rejected with a NullPointerException.
 */
package com.ibm.ega.android.communication.di;

import com.ibm.ega.android.communication.data.repositories.consent.ConsentRepository;
import com.ibm.ega.android.communication.interactor.consent.EgaConsentInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CommunicationModule_ProviderModule_ProvideConsentInteractorFactory implements Factory<EgaConsentInteractor> {
  private final CommunicationModule.ProviderModule module;

  /**
   * The only dependency. Whether successive get() calls see the same repository depends entirely
   * on this provider.
   */
  private final Provider<ConsentRepository> consentRepositoryProvider;

  public CommunicationModule_ProviderModule_ProvideConsentInteractorFactory(
      CommunicationModule.ProviderModule module,
      Provider<ConsentRepository> consentRepositoryProvider) {
    this.module = module;
    this.consentRepositoryProvider = consentRepositoryProvider;
  }

  @Override
  public EgaConsentInteractor get() {
    return provideInstance(module, consentRepositoryProvider);
  }

  /**
   * Static path usable without a factory instance. It resolves the repository at call time and
   * delegates to the proxy method.
   */
  public static EgaConsentInteractor provideInstance(CommunicationModule.ProviderModule module,
      Provider<ConsentRepository> consentRepositoryProvider) {
    return proxyProvideConsentInteractor(module, consentRepositoryProvider.get());
  }

  public static CommunicationModule_ProviderModule_ProvideConsentInteractorFactory create(
      CommunicationModule.ProviderModule module,
      Provider<ConsentRepository> consentRepositoryProvider) {
    return new CommunicationModule_ProviderModule_ProvideConsentInteractorFactory(module, consentRepositoryProvider);
  }

  public static EgaConsentInteractor proxyProvideConsentInteractor(
      CommunicationModule.ProviderModule instance, ConsentRepository consentRepository) {
    // checkNotNull guarantees a non-null interactor or an exception carrying this message.
    return Preconditions.checkNotNull(instance.provideConsentInteractor(consentRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
