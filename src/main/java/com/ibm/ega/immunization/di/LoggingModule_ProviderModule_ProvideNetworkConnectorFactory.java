/*
 * Supplies an EgaNetworkConnector to a Dagger graph by asking a LoggingModule.ProviderModule
 * instance to build one from a CommunicationProvider. get() resolves the CommunicationProvider
 * through its Provider and hands it to proxyProvideNetworkConnector, which calls the module and
 * rejects a null result. create() and the constructor only store the two inputs for later calls.
 */
package com.ibm.ega.immunization.di;

import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.android.communication.http.EgaNetworkConnector;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LoggingModule_ProviderModule_ProvideNetworkConnectorFactory implements Factory<EgaNetworkConnector> {
  private final LoggingModule.ProviderModule module;

  private final Provider<CommunicationProvider> communicationProvider;

  public LoggingModule_ProviderModule_ProvideNetworkConnectorFactory(LoggingModule.ProviderModule module,
      Provider<CommunicationProvider> communicationProvider) {
    this.module = module;
    this.communicationProvider = communicationProvider;
  }

  /**
   * Nothing is cached here: every call resolves the CommunicationProvider and asks the module
   * again.
   */
  @Override
  public EgaNetworkConnector get() {
    return provideInstance(module, communicationProvider);
  }

  public static EgaNetworkConnector provideInstance(LoggingModule.ProviderModule module,
      Provider<CommunicationProvider> communicationProvider) {
    return proxyProvideNetworkConnector(module, communicationProvider.get());
  }

  public static LoggingModule_ProviderModule_ProvideNetworkConnectorFactory create(
      LoggingModule.ProviderModule module, Provider<CommunicationProvider> communicationProvider) {
    return new LoggingModule_ProviderModule_ProvideNetworkConnectorFactory(module, communicationProvider);
  }

  public static EgaNetworkConnector proxyProvideNetworkConnector(LoggingModule.ProviderModule module,
      CommunicationProvider communicationProvider) {
    // A null from the module throws NullPointerException with this message instead of reaching the
    // caller.
    return Preconditions.checkNotNull(module.provideNetworkConnector(communicationProvider), "Cannot return null from a non-@Nullable @Provides method");
  }
}
