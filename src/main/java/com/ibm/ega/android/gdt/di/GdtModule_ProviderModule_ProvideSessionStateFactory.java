/*
 * Supplies an RxJava Observable of SessionState taken from the module's provideSessionState, fed
 * with the CommunicationProvider that an injected provider returns. get() delegates to
 * provideInstance, which resolves that provider and calls proxyProvideSessionState. That method
 * invokes the module and rejects a null Observable.
 */
package com.ibm.ega.android.gdt.di;

import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.android.communication.session.SessionState;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Observable;

import javax.inject.Provider;

public final class GdtModule_ProviderModule_ProvideSessionStateFactory implements Factory<Observable<SessionState>> {
  private final GdtModule.ProviderModule module;

  private final Provider<CommunicationProvider> communicationProvider;

  public GdtModule_ProviderModule_ProvideSessionStateFactory(
      GdtModule.ProviderModule module,
      Provider<CommunicationProvider> communicationProvider) {
    this.module = module;
    this.communicationProvider = communicationProvider;
  }

  @Override
  public Observable<SessionState> get() {
    // The factory keeps no Observable; whether callers share one stream depends on what the module
    // returns on each call.
    return provideInstance(module, communicationProvider);
  }

  public static Observable<SessionState> provideInstance(GdtModule.ProviderModule module,
      Provider<CommunicationProvider> communicationProvider) {
    return proxyProvideSessionState(module, communicationProvider.get());
  }

  /**
   * Same as the constructor: the module and provider are stored but not used until get().
   */
  public static GdtModule_ProviderModule_ProvideSessionStateFactory create(
      GdtModule.ProviderModule module,
      Provider<CommunicationProvider> communicationProvider) {
    return new GdtModule_ProviderModule_ProvideSessionStateFactory(module, communicationProvider);
  }

  public static Observable<SessionState> proxyProvideSessionState(GdtModule.ProviderModule instance,
      CommunicationProvider communicationProvider) {
    // A null Observable triggers a NullPointerException with this message rather than being
    // injected.
    return Preconditions.checkNotNull(instance.provideSessionState(communicationProvider), "Cannot return null from a non-@Nullable @Provides method");
  }
}
