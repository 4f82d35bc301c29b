/*
 * Produces a MedicationAdministrationNetworkDatasourceTransformer from a CommunicationProvider and
 * a MedicationAdministrationConverter via the module's
 * provideMedicationAdministrationDatasourceTransformer. get resolves both providers in that order
 * and passes the two values with the module to
 * proxyProvideMedicationAdministrationDatasourceTransformer. That method returns the module's
 * result only if it is non-null. The transformer built here is the type that the administration
 * network data source factory in this package takes as one of its inputs.
 */
package com.ibm.ega.android.medication.di;

import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.android.medication.converter.MedicationAdministrationConverter;
import com.ibm.ega.android.medication.data.repositories.medicationadministration.MedicationAdministrationNetworkDatasourceTransformer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MedicationModule_ProviderModule_ProvideMedicationAdministrationDatasourceTransformerFactory implements Factory<MedicationAdministrationNetworkDatasourceTransformer> {
  private final MedicationModule.ProviderModule module;

  /**
   * Resolved on each get call, before the converter.
   */
  private final Provider<CommunicationProvider> communicationProvider;

  /**
   * Also resolved on each get call; whether the converter is new or shared depends on what its own
   * provider returns.
   */
  private final Provider<MedicationAdministrationConverter> medicationAdministrationConverterProvider;

  public MedicationModule_ProviderModule_ProvideMedicationAdministrationDatasourceTransformerFactory(
      MedicationModule.ProviderModule module, Provider<CommunicationProvider> communicationProvider,
      Provider<MedicationAdministrationConverter> medicationAdministrationConverterProvider) {
    this.module = module;
    this.communicationProvider = communicationProvider;
    this.medicationAdministrationConverterProvider = medicationAdministrationConverterProvider;
  }

  @Override
  public MedicationAdministrationNetworkDatasourceTransformer get() {
    return provideInstance(module, communicationProvider, medicationAdministrationConverterProvider);
  }

  /**
   * Resolves the communication provider first and the converter second, following Java's
   * left-to-right argument evaluation, so a failure in the first stops the second from being
   * built.
   */
  public static MedicationAdministrationNetworkDatasourceTransformer provideInstance(
      MedicationModule.ProviderModule module, Provider<CommunicationProvider> communicationProvider,
      Provider<MedicationAdministrationConverter> medicationAdministrationConverterProvider) {
    return proxyProvideMedicationAdministrationDatasourceTransformer(module, communicationProvider.get(), medicationAdministrationConverterProvider.get());
  }

  /**
   * Stores the providers without calling them.
   */
  public static MedicationModule_ProviderModule_ProvideMedicationAdministrationDatasourceTransformerFactory create(
      MedicationModule.ProviderModule module, Provider<CommunicationProvider> communicationProvider,
      Provider<MedicationAdministrationConverter> medicationAdministrationConverterProvider) {
    return new MedicationModule_ProviderModule_ProvideMedicationAdministrationDatasourceTransformerFactory(module, communicationProvider, medicationAdministrationConverterProvider);
  }

  /**
   * A null transformer from the module raises a NullPointerException with the shown message.
   */
  public static MedicationAdministrationNetworkDatasourceTransformer proxyProvideMedicationAdministrationDatasourceTransformer(
      MedicationModule.ProviderModule instance, CommunicationProvider communicationProvider,
      MedicationAdministrationConverter converter) {
    return Preconditions.checkNotNull(
        instance.provideMedicationAdministrationDatasourceTransformer(communicationProvider, converter),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
