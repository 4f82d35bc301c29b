/*
 * Supplies a MedicalCaseNetworkDataSource from three inputs: a CommunicationProvider, a URL string
 * and a MedicalCaseConverter. The get method passes the stored providers to provideInstance, which
 * resolves all three, calls the module's provideMedicalCaseNetworkDataSource and rejects a null
 * result. The factory holds providers rather than values, so each get resolves them again.
 * Wrapping the factory, as the component does with DoubleCheck, is what makes the data source one
 * shared instance.
 */
package com.ibm.ega.medicalcase.di;

import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.medicalcase.converter.MedicalCaseConverter;
import com.ibm.ega.medicalcase.data.repositories.MedicalCaseNetworkDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MedicalCaseModule_ProviderModule_ProvideMedicalCaseNetworkDataSourceFactory
    implements Factory<MedicalCaseNetworkDataSource> {
  private final MedicalCaseModule.ProviderModule module;

  private final Provider<CommunicationProvider> communicationProvider;

  private final Provider<String> medicalCaseUrlProvider;

  /**
   * In the component this is an unscoped converter factory, so each resolution builds a new
   * converter.
   */
  private final Provider<MedicalCaseConverter> converterProvider;

  public MedicalCaseModule_ProviderModule_ProvideMedicalCaseNetworkDataSourceFactory(
      MedicalCaseModule.ProviderModule module,
      Provider<CommunicationProvider> communicationProvider,
      Provider<String> medicalCaseUrlProvider,
      Provider<MedicalCaseConverter> converterProvider) {
    this.module = module;
    this.communicationProvider = communicationProvider;
    this.medicalCaseUrlProvider = medicalCaseUrlProvider;
    this.converterProvider = converterProvider;
  }

  @Override
  public MedicalCaseNetworkDataSource get() {
    return provideInstance(
        module, communicationProvider, medicalCaseUrlProvider, converterProvider);
  }

  public static MedicalCaseNetworkDataSource provideInstance(
      MedicalCaseModule.ProviderModule module,
      Provider<CommunicationProvider> communicationProvider,
      Provider<String> medicalCaseUrlProvider,
      Provider<MedicalCaseConverter> converterProvider) {
    // Arguments are resolved left to right: communication provider, then URL, then converter. If
    // an earlier provider throws, the later ones are never called.
    return proxyProvideMedicalCaseNetworkDataSource(
        module, communicationProvider.get(), medicalCaseUrlProvider.get(), converterProvider.get());
  }

  public static MedicalCaseModule_ProviderModule_ProvideMedicalCaseNetworkDataSourceFactory create(
      MedicalCaseModule.ProviderModule module,
      Provider<CommunicationProvider> communicationProvider,
      Provider<String> medicalCaseUrlProvider,
      Provider<MedicalCaseConverter> converterProvider) {
    return new MedicalCaseModule_ProviderModule_ProvideMedicalCaseNetworkDataSourceFactory(
        module, communicationProvider, medicalCaseUrlProvider, converterProvider);
  }

  /**
   * The URL arrives as a plain String; this method checks only that the module's result is not
   * null.
   */
  public static MedicalCaseNetworkDataSource proxyProvideMedicalCaseNetworkDataSource(
      MedicalCaseModule.ProviderModule instance,
      CommunicationProvider communicationProvider,
      String medicalCaseUrl,
      MedicalCaseConverter converter) {
    return Preconditions.checkNotNull(
        instance.provideMedicalCaseNetworkDataSource(communicationProvider, medicalCaseUrl, converter),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
