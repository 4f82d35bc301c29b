/*
 * Provides an AmbulantDiagnosesNetworkDataSource by calling
 * provideAmbulantDiagnosesNetworkDataSource() on ClaimModule.ProviderModule with a
 * CommunicationProvider, a claim URL and an AmbulantDiagnosesConverter. The three dependencies
 * come from providers kept in fields and are resolved only inside provideInstance(), once per
 * get(). The result passes a null check before it is returned. Its type matches the network
 * provider that AmbulantDiagnosesRepository_Factory consumes.
 */
package com.ibm.ega.android.claim.di;

import com.ibm.ega.android.claim.converter.AmbulantDiagnosesConverter;
import com.ibm.ega.android.claim.data.repositories.analytics.AmbulantDiagnosesNetworkDataSource;
import com.ibm.ega.android.communication.CommunicationProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ClaimModule_ProviderModule_ProvideAmbulantDiagnosesNetworkDataSourceFactory implements Factory<AmbulantDiagnosesNetworkDataSource> {
  private final ClaimModule.ProviderModule module;

  private final Provider<CommunicationProvider> communicationProvider;

  /**
   * Provider of the claim URL String handed to the module method.
   */
  private final Provider<String> claimUrlProvider;

  private final Provider<AmbulantDiagnosesConverter> converterProvider;

  public ClaimModule_ProviderModule_ProvideAmbulantDiagnosesNetworkDataSourceFactory(
      ClaimModule.ProviderModule module,
      Provider<CommunicationProvider> communicationProvider,
      Provider<String> claimUrlProvider,
      Provider<AmbulantDiagnosesConverter> converterProvider) {
    this.module = module;
    this.communicationProvider = communicationProvider;
    this.claimUrlProvider = claimUrlProvider;
    this.converterProvider = converterProvider;
  }

  @Override
  public AmbulantDiagnosesNetworkDataSource get() {
    return provideInstance(module, communicationProvider, claimUrlProvider, converterProvider);
  }

  public static AmbulantDiagnosesNetworkDataSource provideInstance(
      ClaimModule.ProviderModule module,
      Provider<CommunicationProvider> communicationProvider,
      Provider<String> claimUrlProvider,
      Provider<AmbulantDiagnosesConverter> converterProvider) {
    // Resolution order is communication provider, URL, converter; an exception from any provider
    // stops construction before the module method is reached.
    return proxyProvideAmbulantDiagnosesNetworkDataSource(module, communicationProvider.get(), claimUrlProvider.get(), converterProvider.get());
  }

  public static ClaimModule_ProviderModule_ProvideAmbulantDiagnosesNetworkDataSourceFactory create(
      ClaimModule.ProviderModule module,
      Provider<CommunicationProvider> communicationProvider,
      Provider<String> claimUrlProvider,
      Provider<AmbulantDiagnosesConverter> converterProvider) {
    return new ClaimModule_ProviderModule_ProvideAmbulantDiagnosesNetworkDataSourceFactory(
        module, communicationProvider, claimUrlProvider, converterProvider);
  }

  public static AmbulantDiagnosesNetworkDataSource proxyProvideAmbulantDiagnosesNetworkDataSource(
      ClaimModule.ProviderModule instance,
      CommunicationProvider communicationProvider,
      String claimUrl,
      AmbulantDiagnosesConverter converter) {
    // A null from the module leads to NullPointerException with this message.
    return Preconditions.checkNotNull(
        instance.provideAmbulantDiagnosesNetworkDataSource(communicationProvider, claimUrl, converter),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
