/*
 * Exposes the session interactor method of CommonModule to Dagger. It depends on a
 * CommunicationProvider, not the profile configuration. get() resolves that provider, hands the
 * result to provideSessionInteractor and throws if the module returns null. create() covers the
 * deferred case, and the static proxy covers the already resolved case.
 */
package com.ibm.ega.android.profile.di;

import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.android.communication.session.SessionInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CommonModule_ProvideSessionInteractorFactory implements Factory<SessionInteractor> {
  private final CommonModule module;

  /**
   * Holds the CommunicationProvider binding. It is unwrapped on each get(), so the interactor is
   * built from whatever instance that binding returns.
   */
  private final Provider<CommunicationProvider> communicationProvider;

  public CommonModule_ProvideSessionInteractorFactory(CommonModule module,
      Provider<CommunicationProvider> communicationProvider) {
    this.module = module;
    this.communicationProvider = communicationProvider;
  }

  @Override
  public SessionInteractor get() {
    return provideInstance(module, communicationProvider);
  }

  public static SessionInteractor provideInstance(CommonModule module,
      Provider<CommunicationProvider> communicationProvider) {
    return proxyProvideSessionInteractor(module, communicationProvider.get());
  }

  public static CommonModule_ProvideSessionInteractorFactory create(CommonModule module,
      Provider<CommunicationProvider> communicationProvider) {
    return new CommonModule_ProvideSessionInteractorFactory(module, communicationProvider);
  }

  public static SessionInteractor proxyProvideSessionInteractor(CommonModule instance,
      CommunicationProvider communicationProvider) {
    // A null interactor from the module raises NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideSessionInteractor(communicationProvider), "Cannot return null from a non-@Nullable @Provides method");
  }
}
