/*
 * Supplies a HospitalClaimNetworkDataSource that ClaimModule.ProviderModule builds from a
 * CommunicationProvider, the claim URL string and a HospitalClaimConverter. The constructor only
 * stores the module and three providers. get passes them to provideInstance, which resolves all
 * three and calls the proxy. The proxy invokes provideHospitalClaimNetworkDataSource and throws if
 * it returns null. Each get repeats the whole path, so any reuse of the data source depends on the
 * providers or the module.
 */
package com.ibm.ega.android.claim.di;

import com.ibm.ega.android.claim.converter.HospitalClaimConverter;
import com.ibm.ega.android.claim.data.repositories.hospital.HospitalClaimNetworkDataSource;
import com.ibm.ega.android.communication.CommunicationProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * A {@link Factory} for {@link HospitalClaimNetworkDataSource}.
 */
public final class ClaimModule_ProviderModule_ProvideHospitalClaimNetworkDataSourceFactory implements Factory<HospitalClaimNetworkDataSource> {
  private final ClaimModule.ProviderModule module;

  private final Provider<CommunicationProvider> communicationProvider;

  /**
   * Supplies the claim URL as a plain String, the same kind of value the dental and medication
   * data source factories receive.
   */
  private final Provider<String> claimUrlProvider;

  private final Provider<HospitalClaimConverter> converterProvider;

  public ClaimModule_ProviderModule_ProvideHospitalClaimNetworkDataSourceFactory(ClaimModule.ProviderModule module, Provider<CommunicationProvider> communicationProvider, Provider<String> claimUrlProvider, Provider<HospitalClaimConverter> converterProvider) {
    this.module = module;
    this.communicationProvider = communicationProvider;
    this.claimUrlProvider = claimUrlProvider;
    this.converterProvider = converterProvider;
  }

  @Override
  public HospitalClaimNetworkDataSource get() {
    return provideInstance(module, communicationProvider, claimUrlProvider, converterProvider);
  }

  public static HospitalClaimNetworkDataSource provideInstance(ClaimModule.ProviderModule module, Provider<CommunicationProvider> communicationProvider, Provider<String> claimUrlProvider, Provider<HospitalClaimConverter> converterProvider) {
    // Resolves in argument order: communication provider, then URL, then converter. A failure in
    // one skips the rest and the module call.
    return proxyProvideHospitalClaimNetworkDataSource(module, communicationProvider.get(), claimUrlProvider.get(), converterProvider.get());
  }

  public static ClaimModule_ProviderModule_ProvideHospitalClaimNetworkDataSourceFactory create(ClaimModule.ProviderModule module, Provider<CommunicationProvider> communicationProvider, Provider<String> claimUrlProvider, Provider<HospitalClaimConverter> converterProvider) {
    // Wires the factory without resolving any provider.
    return new ClaimModule_ProviderModule_ProvideHospitalClaimNetworkDataSourceFactory(module, communicationProvider, claimUrlProvider, converterProvider);
  }

  /**
   * Can be used with resolved values directly. A null result raises a NullPointerException with
   * the message below.
   */
  public static HospitalClaimNetworkDataSource proxyProvideHospitalClaimNetworkDataSource(ClaimModule.ProviderModule instance, CommunicationProvider communicationProvider, String claimUrl, HospitalClaimConverter converter) {
    return Preconditions.checkNotNull(
        instance.provideHospitalClaimNetworkDataSource(communicationProvider, claimUrl, converter),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
