/*
 * Obtains an AmbulantClaimNetworkDataSource from ClaimModule.ProviderModule, feeding it a
 * CommunicationProvider, a claim URL string and an AmbulantClaimConverter. Each of these comes
 * from its own provider. get() routes through provideInstance(), which resolves all three and
 * passes them to the static proxy that calls the module method. The proxy rejects a null return,
 * so the factory never hands out null. create() only stores the module and providers, so nothing
 * is resolved until get().
 */
package com.ibm.ega.android.claim.di;

import com.ibm.ega.android.claim.converter.AmbulantClaimConverter;
import com.ibm.ega.android.claim.data.repositories.ambulant.AmbulantClaimNetworkDataSource;
import com.ibm.ega.android.communication.CommunicationProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ClaimModule_ProviderModule_ProvideAmbulantClaimNetworkDataSourceFactory implements Factory<AmbulantClaimNetworkDataSource> {
  /**
   * Module instance whose provideAmbulantClaimNetworkDataSource() builds the result; it is used
   * directly, not through a provider.
   */
  private final ClaimModule.ProviderModule module;

  private final Provider<CommunicationProvider> communicationProvider;

  /**
   * Plain String provider for the claim URL passed into the data source.
   */
  private final Provider<String> claimUrlProvider;

  private final Provider<AmbulantClaimConverter> ambulantClaimConverterProvider;

  public ClaimModule_ProviderModule_ProvideAmbulantClaimNetworkDataSourceFactory(
      ClaimModule.ProviderModule module,
      Provider<CommunicationProvider> communicationProvider,
      Provider<String> claimUrlProvider,
      Provider<AmbulantClaimConverter> ambulantClaimConverterProvider) {
    this.module = module;
    this.communicationProvider = communicationProvider;
    this.claimUrlProvider = claimUrlProvider;
    this.ambulantClaimConverterProvider = ambulantClaimConverterProvider;
  }

  @Override
  public AmbulantClaimNetworkDataSource get() {
    return provideInstance(module, communicationProvider, claimUrlProvider, ambulantClaimConverterProvider);
  }

  public static AmbulantClaimNetworkDataSource provideInstance(
      ClaimModule.ProviderModule module,
      Provider<CommunicationProvider> communicationProvider,
      Provider<String> claimUrlProvider,
      Provider<AmbulantClaimConverter> ambulantClaimConverterProvider) {
    // Providers are resolved left to right (communication, URL, converter) on every get(), before
    // the module method runs.
    return proxyProvideAmbulantClaimNetworkDataSource(module, communicationProvider.get(), claimUrlProvider.get(), ambulantClaimConverterProvider.get());
  }

  public static ClaimModule_ProviderModule_ProvideAmbulantClaimNetworkDataSourceFactory create(
      ClaimModule.ProviderModule module,
      Provider<CommunicationProvider> communicationProvider,
      Provider<String> claimUrlProvider,
      Provider<AmbulantClaimConverter> ambulantClaimConverterProvider) {
    return new ClaimModule_ProviderModule_ProvideAmbulantClaimNetworkDataSourceFactory(
        module, communicationProvider, claimUrlProvider, ambulantClaimConverterProvider);
  }

  public static AmbulantClaimNetworkDataSource proxyProvideAmbulantClaimNetworkDataSource(
      ClaimModule.ProviderModule instance,
      CommunicationProvider communicationProvider,
      String claimUrl,
      AmbulantClaimConverter ambulantClaimConverter) {
    // A null result from the module method raises NullPointerException with this message instead
    // of flowing into injected code.
    return Preconditions.checkNotNull(
        instance.provideAmbulantClaimNetworkDataSource(communicationProvider, claimUrl, ambulantClaimConverter),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
