/*
 * Supplies an EgaFeatureToggleInteractor that ProviderModule builds from a FeatureToggleRepository
 * and a SessionInteractor. Both dependencies are held as Providers and resolved only inside
 * provideInstance, which get calls. The resolved values and the module then go to
 * proxyProvideToggleInteractor, which calls provideToggleInteractor and rejects a null result. The
 * static create and provideInstance let other code build the factory, or an interactor, without
 * holding an instance.
 */
package com.ibm.ega.android.communication.di;

import com.ibm.ega.android.communication.data.repositories.toggle.FeatureToggleRepository;
import com.ibm.ega.android.communication.di.CommunicationModule.ProviderModule;
import com.ibm.ega.android.communication.interactor.toggle.EgaFeatureToggleInteractor;
import com.ibm.ega.android.communication.session.SessionInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CommunicationModule_ProviderModule_ProvideToggleInteractorFactory
    implements Factory<EgaFeatureToggleInteractor> {
  private final ProviderModule module;

  /**
   * Resolved on every get call, so each interactor receives a freshly requested repository unless
   * the Provider itself returns a shared one.
   */
  private final Provider<FeatureToggleRepository> toggleRepositoryProvider;

  /**
   * Also resolved per get call, after the repository, and passed to the module as its second
   * argument.
   */
  private final Provider<SessionInteractor> sessionInteractorProvider;

  public CommunicationModule_ProviderModule_ProvideToggleInteractorFactory(
      ProviderModule module,
      Provider<FeatureToggleRepository> toggleRepositoryProvider,
      Provider<SessionInteractor> sessionInteractorProvider) {
    this.module = module;
    this.toggleRepositoryProvider = toggleRepositoryProvider;
    this.sessionInteractorProvider = sessionInteractorProvider;
  }

  @Override
  public EgaFeatureToggleInteractor get() {
    return provideInstance(module, toggleRepositoryProvider, sessionInteractorProvider);
  }

  public static EgaFeatureToggleInteractor provideInstance(
      ProviderModule module,
      Provider<FeatureToggleRepository> toggleRepositoryProvider,
      Provider<SessionInteractor> sessionInteractorProvider) {
    // The repository Provider is read before the session Provider; if the first throws, the second
    // is never queried and the module is not called.
    return proxyProvideToggleInteractor(
        module, toggleRepositoryProvider.get(), sessionInteractorProvider.get());
  }

  public static CommunicationModule_ProviderModule_ProvideToggleInteractorFactory create(
      ProviderModule module,
      Provider<FeatureToggleRepository> toggleRepositoryProvider,
      Provider<SessionInteractor> sessionInteractorProvider) {
    return new CommunicationModule_ProviderModule_ProvideToggleInteractorFactory(
        module, toggleRepositoryProvider, sessionInteractorProvider);
  }

  public static EgaFeatureToggleInteractor proxyProvideToggleInteractor(
      ProviderModule instance,
      FeatureToggleRepository toggleRepository,
      SessionInteractor sessionInteractor) {
    // A null interactor from the module throws a NullPointerException carrying this message.
    return Preconditions.checkNotNull(
        instance.provideToggleInteractor(toggleRepository, sessionInteractor),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
