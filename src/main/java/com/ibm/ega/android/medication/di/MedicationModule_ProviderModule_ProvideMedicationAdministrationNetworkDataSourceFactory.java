/*
 * Assembles a MedicationAdministrationNetworkDataSource from five inputs: a CommunicationProvider,
 * a medication URL string, the administration transformer, an ErrorMessageConverter and a Gson
 * instance. get resolves all five providers left to right.
 * proxyProvideMedicationAdministrationNetworkDataSource then passes them with the module to
 * provideMedicationAdministrationNetworkDataSource and returns the result only if it is non-null.
 * The transformer and Gson inputs are the same types that other factories in this package supply,
 * and each of those factories resolves its own CommunicationProvider.
 */
package com.ibm.ega.android.medication.di;

import com.google.gson.Gson;
import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.android.communication.converter.ErrorMessageConverter;
import com.ibm.ega.android.medication.data.repositories.medicationadministration.MedicationAdministrationNetworkDataSource;
import com.ibm.ega.android.medication.data.repositories.medicationadministration.MedicationAdministrationNetworkDatasourceTransformer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MedicationModule_ProviderModule_ProvideMedicationAdministrationNetworkDataSourceFactory implements Factory<MedicationAdministrationNetworkDataSource> {
  private final MedicationModule.ProviderModule module;

  private final Provider<CommunicationProvider> communicationProvider;

  /**
   * The URL string is fetched on every get and passed through unchanged; this factory does not
   * check it for null or emptiness.
   */
  private final Provider<String> medicationUrlProvider;

  /**
   * Resolved on every get, so each data source receives whatever transformer its provider returns
   * at that moment.
   */
  private final Provider<MedicationAdministrationNetworkDatasourceTransformer> transformerProvider;

  private final Provider<ErrorMessageConverter> errorMessageConverterProvider;

  /**
   * Gson is fetched per get like the other inputs and is handed to the module alongside the error
   * converter.
   */
  private final Provider<Gson> gsonProvider;

  public MedicationModule_ProviderModule_ProvideMedicationAdministrationNetworkDataSourceFactory(
      MedicationModule.ProviderModule module, Provider<CommunicationProvider> communicationProvider,
      Provider<String> medicationUrlProvider,
      Provider<MedicationAdministrationNetworkDatasourceTransformer> transformerProvider,
      Provider<ErrorMessageConverter> errorMessageConverterProvider, Provider<Gson> gsonProvider) {
    this.module = module;
    this.communicationProvider = communicationProvider;
    this.medicationUrlProvider = medicationUrlProvider;
    this.transformerProvider = transformerProvider;
    this.errorMessageConverterProvider = errorMessageConverterProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public MedicationAdministrationNetworkDataSource get() {
    return provideInstance(module, communicationProvider, medicationUrlProvider, transformerProvider, errorMessageConverterProvider, gsonProvider);
  }

  /**
   * Arguments are resolved in parameter order; if one provider throws, the later ones are not
   * called and no data source is built.
   */
  public static MedicationAdministrationNetworkDataSource provideInstance(
      MedicationModule.ProviderModule module, Provider<CommunicationProvider> communicationProvider,
      Provider<String> medicationUrlProvider,
      Provider<MedicationAdministrationNetworkDatasourceTransformer> transformerProvider,
      Provider<ErrorMessageConverter> errorMessageConverterProvider, Provider<Gson> gsonProvider) {
    return proxyProvideMedicationAdministrationNetworkDataSource(module, communicationProvider.get(), medicationUrlProvider.get(), transformerProvider.get(), errorMessageConverterProvider.get(), gsonProvider.get());
  }

  /**
   * Holds the six arguments without resolving any of them.
   */
  public static MedicationModule_ProviderModule_ProvideMedicationAdministrationNetworkDataSourceFactory create(
      MedicationModule.ProviderModule module, Provider<CommunicationProvider> communicationProvider,
      Provider<String> medicationUrlProvider,
      Provider<MedicationAdministrationNetworkDatasourceTransformer> transformerProvider,
      Provider<ErrorMessageConverter> errorMessageConverterProvider, Provider<Gson> gsonProvider) {
    return new MedicationModule_ProviderModule_ProvideMedicationAdministrationNetworkDataSourceFactory(module, communicationProvider, medicationUrlProvider, transformerProvider, errorMessageConverterProvider, gsonProvider);
  }

  /**
   * The module method receives already resolved values; a null return becomes a
   * NullPointerException with the shown message.
   */
  public static MedicationAdministrationNetworkDataSource proxyProvideMedicationAdministrationNetworkDataSource(
      MedicationModule.ProviderModule instance, CommunicationProvider communicationProvider,
      String medicationUrl, MedicationAdministrationNetworkDatasourceTransformer transformer,
      ErrorMessageConverter errorMessageConverter, Gson gson) {
    return Preconditions.checkNotNull(
        instance.provideMedicationAdministrationNetworkDataSource(communicationProvider, medicationUrl, transformer, errorMessageConverter, gson),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
