/*
 * Supplies an RxJava Observable of SessionState, which the module derives from a
 * CommunicationProvider. Each get() takes a CommunicationProvider from its provider and calls the
 * module's provideSessionState through proxyProvideSessionState, which throws if the Observable is
 * null. This factory does not decide whether repeated calls return the same Observable; that
 * depends only on what the module returns.
 */
package com.ibm.ega.android.datatransfer.di;

import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.android.communication.session.SessionState;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Observable;

import javax.inject.Provider;

public final class DataTransferModule_ProviderModule_ProvideSessionStateFactory implements Factory<Observable<SessionState>> {
  private final DataTransferModule.ProviderModule module;

  /**
   * Asked for a CommunicationProvider on each get(), so this factory shares no stream of its own
   * across calls.
   */
  private final Provider<CommunicationProvider> communicationProvider;

  public DataTransferModule_ProviderModule_ProvideSessionStateFactory(
      DataTransferModule.ProviderModule module,
      Provider<CommunicationProvider> communicationProvider) {
    this.module = module;
    this.communicationProvider = communicationProvider;
  }

  @Override
  public Observable<SessionState> get() {
    return provideInstance(module, communicationProvider);
  }

  public static Observable<SessionState> provideInstance(DataTransferModule.ProviderModule module,
      Provider<CommunicationProvider> communicationProvider) {
    // Only the CommunicationProvider is resolved here. Subscribing to the returned Observable is
    // left to whoever injects it.
    return proxyProvideSessionState(module, communicationProvider.get());
  }

  public static DataTransferModule_ProviderModule_ProvideSessionStateFactory create(
      DataTransferModule.ProviderModule module,
      Provider<CommunicationProvider> communicationProvider) {
    return new DataTransferModule_ProviderModule_ProvideSessionStateFactory(module, communicationProvider);
  }

  public static Observable<SessionState> proxyProvideSessionState(
      DataTransferModule.ProviderModule instance, CommunicationProvider communicationProvider) {
    // A null Observable from the module becomes a NullPointerException here with this message.
    return Preconditions.checkNotNull(instance.provideSessionState(communicationProvider), "Cannot return null from a non-@Nullable @Provides method");
  }
}
