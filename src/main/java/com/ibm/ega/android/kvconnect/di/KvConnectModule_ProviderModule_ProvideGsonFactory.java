/*
 * Builds the Gson instance by reading a CommunicationProvider from its provider and handing it to
 * the module's provideGson. The factory holds only the module and the provider. Each get()
 * therefore resolves the CommunicationProvider again before the module call.
 */
package com.ibm.ega.android.kvconnect.di;

import com.google.gson.Gson;
import com.ibm.ega.android.communication.CommunicationProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class KvConnectModule_ProviderModule_ProvideGsonFactory implements Factory<Gson> {
  private final KvConnectModule.ProviderModule module;

  private final Provider<CommunicationProvider> communicationProvider;

  public KvConnectModule_ProviderModule_ProvideGsonFactory(KvConnectModule.ProviderModule module,
      Provider<CommunicationProvider> communicationProvider) {
    this.module = module;
    this.communicationProvider = communicationProvider;
  }

  @Override
  public Gson get() {
    return provideInstance(module, communicationProvider);
  }

  /**
   * Static form of get(). It works with any module and provider pair without building a factory
   * object.
   */
  public static Gson provideInstance(KvConnectModule.ProviderModule module,
      Provider<CommunicationProvider> communicationProvider) {
    return proxyProvideGson(module, communicationProvider.get());
  }

  public static KvConnectModule_ProviderModule_ProvideGsonFactory create(
      KvConnectModule.ProviderModule module, Provider<CommunicationProvider> communicationProvider) {
    return new KvConnectModule_ProviderModule_ProvideGsonFactory(module, communicationProvider);
  }

  /**
   * A null result from provideGson becomes a NullPointerException here, instead of reaching code
   * that injects Gson.
   */
  public static Gson proxyProvideGson(KvConnectModule.ProviderModule instance,
      CommunicationProvider communicationProvider) {
    return Preconditions.checkNotNull(
        instance.provideGson(communicationProvider), "Cannot return null from a non-@Nullable @Provides method");
  }
}
