/*
 * Supplies a SessionInteractor from ProviderModule's provideSessionInteractor, which takes no
 * arguments. get delegates to provideInstance and then to proxyProvideSessionInteractor, the
 * single place in this class that calls the module and checks the result. No instance is kept, so
 * each get call reaches the module again.
 */
package com.ibm.ega.android.communication.di;

import com.ibm.ega.android.communication.di.CommunicationModule.ProviderModule;
import com.ibm.ega.android.communication.session.SessionInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CommunicationModule_ProviderModule_ProvideSessionInteractorFactory
    implements Factory<SessionInteractor> {
  private final ProviderModule module;

  public CommunicationModule_ProviderModule_ProvideSessionInteractorFactory(
      ProviderModule module) {
    this.module = module;
  }

  @Override
  public SessionInteractor get() {
    return provideInstance(module);
  }

  public static SessionInteractor provideInstance(ProviderModule module) {
    return proxyProvideSessionInteractor(module);
  }

  public static CommunicationModule_ProviderModule_ProvideSessionInteractorFactory create(
      ProviderModule module) {
    return new CommunicationModule_ProviderModule_ProvideSessionInteractorFactory(module);
  }

  public static SessionInteractor proxyProvideSessionInteractor(ProviderModule instance) {
    // A null session interactor stops here with this message instead of being injected.
    return Preconditions.checkNotNull(
        instance.provideSessionInteractor(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
