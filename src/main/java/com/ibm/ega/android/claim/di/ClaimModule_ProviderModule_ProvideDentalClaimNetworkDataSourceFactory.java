/*
 * Supplies a DentalClaimNetworkDataSource by calling provideDentalClaimNetworkDataSource on a
 * ClaimModule.ProviderModule. get passes the stored module and three providers to provideInstance.
 * provideInstance resolves each provider once, in argument order, and hands the plain values to
 * the proxy method. The proxy calls the module and rejects a null result. Nothing is kept between
 * calls, so every get asks the providers and the module again.
 */
package com.ibm.ega.android.claim.di;

import com.ibm.ega.android.claim.converter.DentalClaimConverter;
import com.ibm.ega.android.claim.data.repositories.dental.DentalClaimNetworkDataSource;
import com.ibm.ega.android.communication.CommunicationProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * A {@link Factory} for {@link DentalClaimNetworkDataSource}.
 */
public final class ClaimModule_ProviderModule_ProvideDentalClaimNetworkDataSourceFactory implements Factory<DentalClaimNetworkDataSource> {
  /**
   * Module whose method builds the data source; the same module is used for every get call.
   */
  private final ClaimModule.ProviderModule module;

  private final Provider<CommunicationProvider> communicationProvider;

  /**
   * Yields the claim URL string passed to the module, and is read again on each get.
   */
  private final Provider<String> claimUrlProvider;

  private final Provider<DentalClaimConverter> dentalClaimConverterProvider;

  public ClaimModule_ProviderModule_ProvideDentalClaimNetworkDataSourceFactory(ClaimModule.ProviderModule module, Provider<CommunicationProvider> communicationProvider, Provider<String> claimUrlProvider, Provider<DentalClaimConverter> dentalClaimConverterProvider) {
    this.module = module;
    this.communicationProvider = communicationProvider;
    this.claimUrlProvider = claimUrlProvider;
    this.dentalClaimConverterProvider = dentalClaimConverterProvider;
  }

  @Override
  public DentalClaimNetworkDataSource get() {
    return provideInstance(module, communicationProvider, claimUrlProvider, dentalClaimConverterProvider);
  }

  /**
   * Java evaluates the three get calls left to right, so the communication provider is resolved
   * before the URL and the converter. If one of them throws, the later ones are not asked.
   */
  public static DentalClaimNetworkDataSource provideInstance(ClaimModule.ProviderModule module, Provider<CommunicationProvider> communicationProvider, Provider<String> claimUrlProvider, Provider<DentalClaimConverter> dentalClaimConverterProvider) {
    return proxyProvideDentalClaimNetworkDataSource(module, communicationProvider.get(), claimUrlProvider.get(), dentalClaimConverterProvider.get());
  }

  /**
   * Only stores the arguments; no provider is resolved until get runs.
   */
  public static ClaimModule_ProviderModule_ProvideDentalClaimNetworkDataSourceFactory create(ClaimModule.ProviderModule module, Provider<CommunicationProvider> communicationProvider, Provider<String> claimUrlProvider, Provider<DentalClaimConverter> dentalClaimConverterProvider) {
    return new ClaimModule_ProviderModule_ProvideDentalClaimNetworkDataSourceFactory(module, communicationProvider, claimUrlProvider, dentalClaimConverterProvider);
  }

  /**
   * Can be called with ready values, skipping the providers. If the module returns null,
   * checkNotNull throws a NullPointerException carrying the message below.
   */
  public static DentalClaimNetworkDataSource proxyProvideDentalClaimNetworkDataSource(ClaimModule.ProviderModule instance, CommunicationProvider communicationProvider, String claimUrl, DentalClaimConverter dentalClaimConverter) {
    return Preconditions.checkNotNull(
        instance.provideDentalClaimNetworkDataSource(communicationProvider, claimUrl, dentalClaimConverter),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
