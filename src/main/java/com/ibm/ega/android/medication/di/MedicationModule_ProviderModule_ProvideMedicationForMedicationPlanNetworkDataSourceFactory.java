/*
 * Builds a MedicationForMedicationPlanNetworkDataSource by handing work to
 * MedicationModule.ProviderModule. The factory holds the module and five Provider handles. get()
 * passes them to the static provideInstance, which resolves each handle and hands the plain values
 * to the static proxy method. That method calls the module and rejects a null result. Callers that
 * already hold resolved values can call the proxy method directly and skip the Provider layer.
 * Nothing is cached here, so each get() call reaches the module method again.
 */
package com.ibm.ega.android.medication.di;

import com.google.gson.Gson;
import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.android.communication.converter.ErrorMessageConverter;
import com.ibm.ega.android.medication.data.repositories.medicationplan.MedicationForMedicationPlanNetworkDataSource;
import com.ibm.ega.android.medication.data.repositories.medicationplan.MedicationForMedicationPlanNetworkDatasourceTransformer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MedicationModule_ProviderModule_ProvideMedicationForMedicationPlanNetworkDataSourceFactory implements Factory<MedicationForMedicationPlanNetworkDataSource> {
  private final MedicationModule.ProviderModule module;

  private final Provider<CommunicationProvider> communicationProvider;

  /**
   * The provider is typed only as String, so which string arrives depends entirely on the binding
   * passed in at construction.
   */
  private final Provider<String> medicationUrlProvider;

  private final Provider<MedicationForMedicationPlanNetworkDatasourceTransformer> transformerProvider;

  private final Provider<ErrorMessageConverter> errorMessageConverterProvider;

  private final Provider<Gson> gsonProvider;

  public MedicationModule_ProviderModule_ProvideMedicationForMedicationPlanNetworkDataSourceFactory(MedicationModule.ProviderModule module, Provider<CommunicationProvider> communicationProvider, Provider<String> medicationUrlProvider, Provider<MedicationForMedicationPlanNetworkDatasourceTransformer> transformerProvider, Provider<ErrorMessageConverter> errorMessageConverterProvider, Provider<Gson> gsonProvider) {
    this.module = module;
    this.communicationProvider = communicationProvider;
    this.medicationUrlProvider = medicationUrlProvider;
    this.transformerProvider = transformerProvider;
    this.errorMessageConverterProvider = errorMessageConverterProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public MedicationForMedicationPlanNetworkDataSource get() {
    return provideInstance(module, communicationProvider, medicationUrlProvider, transformerProvider, errorMessageConverterProvider, gsonProvider);
  }

  public static MedicationForMedicationPlanNetworkDataSource provideInstance(MedicationModule.ProviderModule module, Provider<CommunicationProvider> communicationProvider, Provider<String> medicationUrlProvider, Provider<MedicationForMedicationPlanNetworkDatasourceTransformer> transformerProvider, Provider<ErrorMessageConverter> errorMessageConverterProvider, Provider<Gson> gsonProvider) {
    // Arguments are evaluated left to right, so communicationProvider is resolved first and
    // gsonProvider last. If any of these get() calls throws, the module method is never called.
    return proxyProvideMedicationForMedicationPlanNetworkDataSource(module, communicationProvider.get(), medicationUrlProvider.get(), transformerProvider.get(), errorMessageConverterProvider.get(), gsonProvider.get());
  }

  /**
   * This is the static equivalent of the constructor. It stores the providers without calling
   * get() on any of them, so nothing is resolved until the first get().
   */
  public static MedicationModule_ProviderModule_ProvideMedicationForMedicationPlanNetworkDataSourceFactory create(MedicationModule.ProviderModule module, Provider<CommunicationProvider> communicationProvider, Provider<String> medicationUrlProvider, Provider<MedicationForMedicationPlanNetworkDatasourceTransformer> transformerProvider, Provider<ErrorMessageConverter> errorMessageConverterProvider, Provider<Gson> gsonProvider) {
    return new MedicationModule_ProviderModule_ProvideMedicationForMedicationPlanNetworkDataSourceFactory(module, communicationProvider, medicationUrlProvider, transformerProvider, errorMessageConverterProvider, gsonProvider);
  }

  public static MedicationForMedicationPlanNetworkDataSource proxyProvideMedicationForMedicationPlanNetworkDataSource(MedicationModule.ProviderModule instance, CommunicationProvider communicationProvider, String medicationUrl, MedicationForMedicationPlanNetworkDatasourceTransformer transformer, ErrorMessageConverter errorMessageConverter, Gson gson) {
    // checkNotNull throws a NullPointerException with this message when the module method returns
    // null, so callers never receive a null data source.
    MedicationForMedicationPlanNetworkDataSource result = Preconditions.checkNotNull(instance.provideMedicationForMedicationPlanNetworkDataSource(communicationProvider, medicationUrl, transformer, errorMessageConverter, gson), "Cannot return null from a non-@Nullable @Provides method");
    return result;
  }
}
