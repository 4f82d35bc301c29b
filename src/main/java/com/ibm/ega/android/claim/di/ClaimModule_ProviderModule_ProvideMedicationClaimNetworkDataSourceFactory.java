/*
 * Supplies a MedicationClaimNetworkDataSource by calling provideMedicationClaimNetworkDataSource
 * on ClaimModule.ProviderModule with a CommunicationProvider, the claim URL and a
 * MedicationClaimConverter. get hands the stored module and providers to provideInstance, which
 * turns each provider into a value and calls the proxy. The proxy makes the module call and checks
 * the result for null. Only the constructor arguments are stored, so each get resolves the three
 * providers and calls the module again.
 */
package com.ibm.ega.android.claim.di;

import com.ibm.ega.android.claim.data.repositories.medication.MedicationClaimNetworkDataSource;
import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.android.communication.converter.MedicationClaimConverter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * A {@link Factory} for {@link MedicationClaimNetworkDataSource}.
 */
public final class ClaimModule_ProviderModule_ProvideMedicationClaimNetworkDataSourceFactory implements Factory<MedicationClaimNetworkDataSource> {
  private final ClaimModule.ProviderModule module;

  private final Provider<CommunicationProvider> communicationProvider;

  private final Provider<String> claimUrlProvider;

  /**
   * Provides the MedicationClaimConverter the module receives when building the data source.
   */
  private final Provider<MedicationClaimConverter> converterProvider;

  public ClaimModule_ProviderModule_ProvideMedicationClaimNetworkDataSourceFactory(ClaimModule.ProviderModule module, Provider<CommunicationProvider> communicationProvider, Provider<String> claimUrlProvider, Provider<MedicationClaimConverter> converterProvider) {
    this.module = module;
    this.communicationProvider = communicationProvider;
    this.claimUrlProvider = claimUrlProvider;
    this.converterProvider = converterProvider;
  }

  @Override
  public MedicationClaimNetworkDataSource get() {
    return provideInstance(module, communicationProvider, claimUrlProvider, converterProvider);
  }

  public static MedicationClaimNetworkDataSource provideInstance(ClaimModule.ProviderModule module, Provider<CommunicationProvider> communicationProvider, Provider<String> claimUrlProvider, Provider<MedicationClaimConverter> converterProvider) {
    // The three get calls run left to right. If one throws, the later providers are not asked and
    // the module is not called.
    return proxyProvideMedicationClaimNetworkDataSource(module, communicationProvider.get(), claimUrlProvider.get(), converterProvider.get());
  }

  public static ClaimModule_ProviderModule_ProvideMedicationClaimNetworkDataSourceFactory create(ClaimModule.ProviderModule module, Provider<CommunicationProvider> communicationProvider, Provider<String> claimUrlProvider, Provider<MedicationClaimConverter> converterProvider) {
    // Only stores the arguments; resolution waits until get.
    return new ClaimModule_ProviderModule_ProvideMedicationClaimNetworkDataSourceFactory(module, communicationProvider, claimUrlProvider, converterProvider);
  }

  /**
   * A null data source from the module makes checkNotNull throw a NullPointerException with the
   * message below.
   */
  public static MedicationClaimNetworkDataSource proxyProvideMedicationClaimNetworkDataSource(ClaimModule.ProviderModule instance, CommunicationProvider communicationProvider, String claimUrl, MedicationClaimConverter converter) {
    return Preconditions.checkNotNull(
        instance.provideMedicationClaimNetworkDataSource(communicationProvider, claimUrl, converter),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
