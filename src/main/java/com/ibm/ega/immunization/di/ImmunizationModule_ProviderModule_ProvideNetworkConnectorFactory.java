/*
 * Supplies an EgaNetworkConnector built by
 * ImmunizationModule.ProviderModule.provideNetworkConnector from a CommunicationProvider, which is
 * resolved through an injected provider on each request. get calls provideInstance, which resolves
 * the dependency and then calls the proxy method, where a null return from the module is turned
 * into an exception.
 */
package com.ibm.ega.immunization.di;

import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.android.communication.http.EgaNetworkConnector;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ImmunizationModule_ProviderModule_ProvideNetworkConnectorFactory implements Factory<EgaNetworkConnector> {

  private final ImmunizationModule.ProviderModule module;

  /**
   * No value from it is kept; each get asks it again.
   */
  private final Provider<CommunicationProvider> communicationProvider;

  public ImmunizationModule_ProviderModule_ProvideNetworkConnectorFactory(
  ImmunizationModule.ProviderModule module,
  Provider<CommunicationProvider> communicationProvider) {
    this.module = module;
    this.communicationProvider = communicationProvider;
  }

  @Override
  public EgaNetworkConnector get() {
    return provideInstance(module, communicationProvider);
  }

  public static EgaNetworkConnector provideInstance(ImmunizationModule.ProviderModule module, Provider<CommunicationProvider> communicationProvider) {
    return proxyProvideNetworkConnector(module, communicationProvider.get());
  }

  public static ImmunizationModule_ProviderModule_ProvideNetworkConnectorFactory create(ImmunizationModule.ProviderModule module, Provider<CommunicationProvider> communicationProvider) {
    return new ImmunizationModule_ProviderModule_ProvideNetworkConnectorFactory(module, communicationProvider);
  }

  /**
   * The connector is returned exactly as the module produced it. Only a null result is
   * intercepted, raising a NullPointerException with the message below.
   */
  public static EgaNetworkConnector proxyProvideNetworkConnector(ImmunizationModule.ProviderModule instance, CommunicationProvider communicationProvider) {
    return Preconditions.checkNotNull(instance.provideNetworkConnector(communicationProvider), "Cannot return null from a non-@Nullable @Provides method");
  }
}
