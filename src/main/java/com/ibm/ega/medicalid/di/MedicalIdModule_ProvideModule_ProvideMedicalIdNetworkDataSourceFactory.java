/*
 * Builds the MedicalIdNetworkDataSource from three providers: the communication provider, the
 * medical ID URL string and the MedicalIdConverter. get() forwards the module and providers to
 * provideInstance, which resolves each provider. It then passes the values to
 * proxyProvideMedicalIdNetworkDataSource, where the module does the construction and a null result
 * is refused. The constructor and create only store references, so no dependency is resolved until
 * get() runs.
 */
package com.ibm.ega.medicalid.di;

import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.medicalid.converter.MedicalIdConverter;
import com.ibm.ega.medicalid.data.repositories.MedicalIdNetworkDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MedicalIdModule_ProvideModule_ProvideMedicalIdNetworkDataSourceFactory implements Factory<MedicalIdNetworkDataSource> {
  private final MedicalIdModule.ProvideModule module;

  private final Provider<CommunicationProvider> communicationProvider;

  /**
   * Any String provider fits this slot; DaggerMedicalIdComponent passes the URL provider that is
   * derived from the configuration.
   */
  private final Provider<String> medicalIdUrlProvider;

  private final Provider<MedicalIdConverter> medicalIdConverterProvider;

  public MedicalIdModule_ProvideModule_ProvideMedicalIdNetworkDataSourceFactory(MedicalIdModule.ProvideModule module,
      Provider<CommunicationProvider> communicationProvider,
      Provider<String> medicalIdUrlProvider,
      Provider<MedicalIdConverter> medicalIdConverterProvider) {
    this.module = module;
    this.communicationProvider = communicationProvider;
    this.medicalIdUrlProvider = medicalIdUrlProvider;
    this.medicalIdConverterProvider = medicalIdConverterProvider;
  }

  @Override
  public MedicalIdNetworkDataSource get() {
    return provideInstance(
        module, communicationProvider, medicalIdUrlProvider, medicalIdConverterProvider);
  }

  public static MedicalIdNetworkDataSource provideInstance(MedicalIdModule.ProvideModule module,
      Provider<CommunicationProvider> communicationProvider,
      Provider<String> medicalIdUrlProvider,
      Provider<MedicalIdConverter> medicalIdConverterProvider) {
    // Providers are resolved in argument order: communication provider, then URL, then converter.
    // With the component's DoubleCheck wrappers, the communication provider is the same object the
    // meta converter was built from.
    return proxyProvideMedicalIdNetworkDataSource(
        module,
        communicationProvider.get(),
        medicalIdUrlProvider.get(),
        medicalIdConverterProvider.get());
  }

  public static MedicalIdModule_ProvideModule_ProvideMedicalIdNetworkDataSourceFactory create(
      MedicalIdModule.ProvideModule module,
      Provider<CommunicationProvider> communicationProvider,
      Provider<String> medicalIdUrlProvider,
      Provider<MedicalIdConverter> medicalIdConverterProvider) {
    return new MedicalIdModule_ProvideModule_ProvideMedicalIdNetworkDataSourceFactory(
        module, communicationProvider, medicalIdUrlProvider, medicalIdConverterProvider);
  }

  public static MedicalIdNetworkDataSource proxyProvideMedicalIdNetworkDataSource(
      MedicalIdModule.ProvideModule instance,
      CommunicationProvider communicationProvider,
      String medicalIdUrl,
      MedicalIdConverter medicalIdConverter) {
    // The module receives resolved values and never a Provider. A null from it becomes a
    // NullPointerException with the message below.
    return Preconditions.checkNotNull(
        instance.provideMedicalIdNetworkDataSource(
            communicationProvider, medicalIdUrl, medicalIdConverter),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
