/*
 * Produces a MedicationFormNetworkDataSource from a CommunicationProvider, the medication URL
 * string and a CodeableConceptPlainConverter. get() forwards the stored providers to
 * provideInstance, which resolves each one and passes the values to the proxy method. There
 * MedicationModule.ProviderModule builds the data source and a null result is rejected. Each get()
 * resolves the providers again and calls the module anew, because the factory holds no result.
 */
package com.ibm.ega.android.medication.di;

import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.android.communication.converter.CodeableConceptPlainConverter;
import com.ibm.ega.android.medication.data.repositories.form.MedicationFormNetworkDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MedicationModule_ProviderModule_ProvideMedicationFormNetworkDataSourceFactory implements Factory<MedicationFormNetworkDataSource> {
  private final MedicationModule.ProviderModule module;

  private final Provider<CommunicationProvider> communicationProvider;

  private final Provider<String> medicationUrlProvider;

  private final Provider<CodeableConceptPlainConverter> codeableConceptPlainConverterProvider;

  /**
   * Arguments are stored as given, without null checks, so a null provider fails only when
   * provideInstance dereferences it.
   */
  public MedicationModule_ProviderModule_ProvideMedicationFormNetworkDataSourceFactory(MedicationModule.ProviderModule module, Provider<CommunicationProvider> communicationProvider, Provider<String> medicationUrlProvider, Provider<CodeableConceptPlainConverter> codeableConceptPlainConverterProvider) {
    this.module = module;
    this.communicationProvider = communicationProvider;
    this.medicationUrlProvider = medicationUrlProvider;
    this.codeableConceptPlainConverterProvider = codeableConceptPlainConverterProvider;
  }

  @Override
  public MedicationFormNetworkDataSource get() {
    return provideInstance(module, communicationProvider, medicationUrlProvider, codeableConceptPlainConverterProvider);
  }

  public static MedicationFormNetworkDataSource provideInstance(MedicationModule.ProviderModule module, Provider<CommunicationProvider> communicationProvider, Provider<String> medicationUrlProvider, Provider<CodeableConceptPlainConverter> codeableConceptPlainConverterProvider) {
    // Resolution happens in argument order: communication, then URL, then converter. An exception
    // from any provider stops the chain before the module is called.
    return proxyProvideMedicationFormNetworkDataSource(module, communicationProvider.get(), medicationUrlProvider.get(), codeableConceptPlainConverterProvider.get());
  }

  /**
   * Equivalent to calling the constructor. No provider is touched until get() or provideInstance
   * runs.
   */
  public static MedicationModule_ProviderModule_ProvideMedicationFormNetworkDataSourceFactory create(MedicationModule.ProviderModule module, Provider<CommunicationProvider> communicationProvider, Provider<String> medicationUrlProvider, Provider<CodeableConceptPlainConverter> codeableConceptPlainConverterProvider) {
    return new MedicationModule_ProviderModule_ProvideMedicationFormNetworkDataSourceFactory(module, communicationProvider, medicationUrlProvider, codeableConceptPlainConverterProvider);
  }

  public static MedicationFormNetworkDataSource proxyProvideMedicationFormNetworkDataSource(MedicationModule.ProviderModule instance, CommunicationProvider communicationProvider, String medicationUrl, CodeableConceptPlainConverter codeableConceptPlainConverter) {
    // The module's return value is checked for null here, so a null data source turns into a
    // NullPointerException carrying this message.
    MedicationFormNetworkDataSource result = Preconditions.checkNotNull(instance.provideMedicationFormNetworkDataSource(communicationProvider, medicationUrl, codeableConceptPlainConverter), "Cannot return null from a non-@Nullable @Provides method");
    return result;
  }
}
