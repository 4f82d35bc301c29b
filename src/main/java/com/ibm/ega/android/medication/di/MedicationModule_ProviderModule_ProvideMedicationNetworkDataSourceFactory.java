/*
 * Produces a MedicationNetworkDataSource from a CommunicationProvider, the medication URL string,
 * a MedicationConverter and a Gson instance. get() sends the stored providers to provideInstance,
 * which resolves them and passes the values to the proxy method. That method asks
 * MedicationModule.ProviderModule to build the data source and refuses a null result. The factory
 * keeps no built instance, so every get() repeats the resolution and the module call.
 */
package com.ibm.ega.android.medication.di;

import com.google.gson.Gson;
import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.android.medication.converter.MedicationConverter;
import com.ibm.ega.android.medication.data.repositories.medication.MedicationNetworkDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MedicationModule_ProviderModule_ProvideMedicationNetworkDataSourceFactory implements Factory<MedicationNetworkDataSource> {
  private final MedicationModule.ProviderModule module;

  private final Provider<CommunicationProvider> communicationProvider;

  private final Provider<String> medicationUrlProvider;

  private final Provider<MedicationConverter> medicationConverterProvider;

  /**
   * This Gson is passed through to the module alongside the converter; the factory does not use it
   * itself.
   */
  private final Provider<Gson> gsonProvider;

  public MedicationModule_ProviderModule_ProvideMedicationNetworkDataSourceFactory(MedicationModule.ProviderModule module, Provider<CommunicationProvider> communicationProvider, Provider<String> medicationUrlProvider, Provider<MedicationConverter> medicationConverterProvider, Provider<Gson> gsonProvider) {
    this.module = module;
    this.communicationProvider = communicationProvider;
    this.medicationUrlProvider = medicationUrlProvider;
    this.medicationConverterProvider = medicationConverterProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public MedicationNetworkDataSource get() {
    return provideInstance(module, communicationProvider, medicationUrlProvider, medicationConverterProvider, gsonProvider);
  }

  public static MedicationNetworkDataSource provideInstance(MedicationModule.ProviderModule module, Provider<CommunicationProvider> communicationProvider, Provider<String> medicationUrlProvider, Provider<MedicationConverter> medicationConverterProvider, Provider<Gson> gsonProvider) {
    // Providers are resolved left to right, from communication to Gson. A failure in any of them
    // means the module method is never reached.
    return proxyProvideMedicationNetworkDataSource(module, communicationProvider.get(), medicationUrlProvider.get(), medicationConverterProvider.get(), gsonProvider.get());
  }

  public static MedicationModule_ProviderModule_ProvideMedicationNetworkDataSourceFactory create(MedicationModule.ProviderModule module, Provider<CommunicationProvider> communicationProvider, Provider<String> medicationUrlProvider, Provider<MedicationConverter> medicationConverterProvider, Provider<Gson> gsonProvider) {
    // Static alternative to the constructor that wraps the providers without resolving any of
    // them.
    return new MedicationModule_ProviderModule_ProvideMedicationNetworkDataSourceFactory(module, communicationProvider, medicationUrlProvider, medicationConverterProvider, gsonProvider);
  }

  public static MedicationNetworkDataSource proxyProvideMedicationNetworkDataSource(MedicationModule.ProviderModule instance, CommunicationProvider communicationProvider, String medicationUrl, MedicationConverter medicationConverter, Gson gson) {
    // A null from provideMedicationNetworkDataSource becomes a NullPointerException with this
    // message, so get() never returns null.
    MedicationNetworkDataSource result = Preconditions.checkNotNull(instance.provideMedicationNetworkDataSource(communicationProvider, medicationUrl, medicationConverter, gson), "Cannot return null from a non-@Nullable @Provides method");
    return result;
  }
}
