/*
 * Hands the Dagger graph an EgaNetworkConnector that KvConnectModule.ProviderModule builds from a
 * CommunicationProvider. get() defers to provideInstance, which pulls the CommunicationProvider
 * from its Provider, and proxyProvideNetworkConnector then calls the module and refuses null.
 */
package com.ibm.ega.android.kvconnect.di;

import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.android.communication.http.EgaNetworkConnector;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class KvConnectModule_ProviderModule_ProvideNetworkConnectorFactory implements Factory<EgaNetworkConnector> {
  private final KvConnectModule.ProviderModule module;

  /**
   * Queried on each get(), so the connector is built from whatever CommunicationProvider this
   * Provider yields at that moment.
   */
  private final Provider<CommunicationProvider> communicationProvider;

  public KvConnectModule_ProviderModule_ProvideNetworkConnectorFactory(KvConnectModule.ProviderModule module, Provider<CommunicationProvider> communicationProvider) {
    this.module = module;
    this.communicationProvider = communicationProvider;
  }

  @Override
  public EgaNetworkConnector get() {
    return provideInstance(module, communicationProvider);
  }

  public static EgaNetworkConnector provideInstance(KvConnectModule.ProviderModule module, Provider<CommunicationProvider> communicationProvider) {
    return proxyProvideNetworkConnector(module, communicationProvider.get());
  }

  /**
   * Only stores the two arguments; the module is not called until get().
   */
  public static KvConnectModule_ProviderModule_ProvideNetworkConnectorFactory create(KvConnectModule.ProviderModule module, Provider<CommunicationProvider> communicationProvider) {
    return new KvConnectModule_ProviderModule_ProvideNetworkConnectorFactory(module, communicationProvider);
  }

  public static EgaNetworkConnector proxyProvideNetworkConnector(KvConnectModule.ProviderModule instance, CommunicationProvider communicationProvider) {
    // Throws NullPointerException with this message if provideNetworkConnector returns null.
    return Preconditions.checkNotNull(instance.provideNetworkConnector(communicationProvider), "Cannot return null from a non-@Nullable @Provides method");
  }
}
