/*
 * Supplies an EgaThirdPartyConsentInteractor that ProviderModule builds from a
 * ThirdPartyConsentRepository. The repository comes through a Provider stored at construction, so
 * it is looked up only when get is called, and again on every call. get forwards to
 * provideInstance, which resolves the repository and passes it, with the module, to
 * proxyProvideThirdPartyConsentInteractor. That method invokes provideThirdPartyConsentInteractor
 * and fails on a null result.
 */
package com.ibm.ega.android.communication.di;

import com.ibm.ega.android.communication.data.repositories.thirdpartyapp.ThirdPartyConsentRepository;
import com.ibm.ega.android.communication.di.CommunicationModule.ProviderModule;
import com.ibm.ega.android.communication.interactor.thirdpartyapp.EgaThirdPartyConsentInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CommunicationModule_ProviderModule_ProvideThirdPartyConsentInteractorFactory
    implements Factory<EgaThirdPartyConsentInteractor> {
  private final ProviderModule module;

  /**
   * Kept as a Provider so the repository is not obtained until an interactor is requested.
   */
  private final Provider<ThirdPartyConsentRepository> consentRepositoryProvider;

  public CommunicationModule_ProviderModule_ProvideThirdPartyConsentInteractorFactory(
      ProviderModule module, Provider<ThirdPartyConsentRepository> consentRepositoryProvider) {
    this.module = module;
    this.consentRepositoryProvider = consentRepositoryProvider;
  }

  @Override
  public EgaThirdPartyConsentInteractor get() {
    return provideInstance(module, consentRepositoryProvider);
  }

  public static EgaThirdPartyConsentInteractor provideInstance(
      ProviderModule module,
      Provider<ThirdPartyConsentRepository> consentRepositoryProvider) {
    // This static form lets code that already holds the module and the Provider build an
    // interactor without creating this factory.
    return proxyProvideThirdPartyConsentInteractor(module, consentRepositoryProvider.get());
  }

  public static CommunicationModule_ProviderModule_ProvideThirdPartyConsentInteractorFactory create(
      ProviderModule module,
      Provider<ThirdPartyConsentRepository> consentRepositoryProvider) {
    return new CommunicationModule_ProviderModule_ProvideThirdPartyConsentInteractorFactory(
        module, consentRepositoryProvider);
  }

  public static EgaThirdPartyConsentInteractor proxyProvideThirdPartyConsentInteractor(
      ProviderModule instance, ThirdPartyConsentRepository consentRepository) {
    // A null interactor from the module throws with this message instead of being returned.
    return Preconditions.checkNotNull(
        instance.provideThirdPartyConsentInteractor(consentRepository),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
