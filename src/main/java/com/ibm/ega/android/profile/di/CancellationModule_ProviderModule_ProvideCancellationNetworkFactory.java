/*
 * Wires the network method of CancellationModule.ProviderModule into Dagger as the
 * CancellationNetworkDataSource binding. Each get() resolves a CommunicationProvider and then a
 * profile URL string, hands both to the module and refuses a null result. create() only stores the
 * module and providers. The static proxy runs the same module call on values the caller has
 * already resolved.
 */
package com.ibm.ega.android.profile.di;

import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.android.profile.data.repositories.cancellation.CancellationNetworkDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CancellationModule_ProviderModule_ProvideCancellationNetworkFactory
    implements Factory<CancellationNetworkDataSource> {
  private final CancellationModule.ProviderModule module;

  /**
   * Despite its name, this field is a Provider of CommunicationProvider; its get() yields the
   * CommunicationProvider that is passed to the module.
   */
  private final Provider<CommunicationProvider> communicationProvider;

  private final Provider<String> profileUrlProvider;

  public CancellationModule_ProviderModule_ProvideCancellationNetworkFactory(
      CancellationModule.ProviderModule module,
      Provider<CommunicationProvider> communicationProvider,
      Provider<String> profileUrlProvider) {
    this.module = module;
    this.communicationProvider = communicationProvider;
    this.profileUrlProvider = profileUrlProvider;
  }

  @Override
  public CancellationNetworkDataSource get() {
    return provideInstance(module, communicationProvider, profileUrlProvider);
  }

  public static CancellationNetworkDataSource provideInstance(
      CancellationModule.ProviderModule module,
      Provider<CommunicationProvider> communicationProvider,
      Provider<String> profileUrlProvider) {
    // The two providers are unwrapped in argument order, so the communication provider is resolved
    // before the URL.
    return proxyProvideCancellationNetwork(module, communicationProvider.get(), profileUrlProvider.get());
  }

  public static CancellationModule_ProviderModule_ProvideCancellationNetworkFactory create(
      CancellationModule.ProviderModule module,
      Provider<CommunicationProvider> communicationProvider,
      Provider<String> profileUrlProvider) {
    return new CancellationModule_ProviderModule_ProvideCancellationNetworkFactory(module, communicationProvider, profileUrlProvider);
  }

  public static CancellationNetworkDataSource proxyProvideCancellationNetwork(
      CancellationModule.ProviderModule instance, CommunicationProvider communicationProvider,
      String profileUrl) {
    // On a null from the module method, checkNotNull throws NullPointerException with this
    // message.
    return Preconditions.checkNotNull(instance.provideCancellationNetwork(communicationProvider, profileUrl), "Cannot return null from a non-@Nullable @Provides method");
  }
}
