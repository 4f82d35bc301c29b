/*
 * Gives the Dagger graph a SessionInteractor built by
 * KvConnectModule.ProviderModule.provideSessionInteractor from a CommunicationProvider. get()
 * forwards to provideInstance, which resolves the CommunicationProvider, and
 * proxyProvideSessionInteractor then calls the module and refuses a null result.
 */
package com.ibm.ega.android.kvconnect.di;

import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.android.communication.session.SessionInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class KvConnectModule_ProviderModule_ProvideSessionInteractorFactory implements Factory<SessionInteractor> {
  /**
   * Receives every provideSessionInteractor call; this factory adds no caching of its own.
   */
  private final KvConnectModule.ProviderModule module;

  private final Provider<CommunicationProvider> communicationProvider;

  public KvConnectModule_ProviderModule_ProvideSessionInteractorFactory(KvConnectModule.ProviderModule module, Provider<CommunicationProvider> communicationProvider) {
    this.module = module;
    this.communicationProvider = communicationProvider;
  }

  @Override
  public SessionInteractor get() {
    return provideInstance(module, communicationProvider);
  }

  public static SessionInteractor provideInstance(KvConnectModule.ProviderModule module, Provider<CommunicationProvider> communicationProvider) {
    // The CommunicationProvider is resolved first, so a failure there stops the call before the
    // module is reached.
    return proxyProvideSessionInteractor(module, communicationProvider.get());
  }

  public static KvConnectModule_ProviderModule_ProvideSessionInteractorFactory create(KvConnectModule.ProviderModule module, Provider<CommunicationProvider> communicationProvider) {
    return new KvConnectModule_ProviderModule_ProvideSessionInteractorFactory(module, communicationProvider);
  }

  public static SessionInteractor proxyProvideSessionInteractor(KvConnectModule.ProviderModule instance, CommunicationProvider communicationProvider) {
    // NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(instance.provideSessionInteractor(communicationProvider), "Cannot return null from a non-@Nullable @Provides method");
  }
}
