/*
 * Produces a MedicationForMedicationPlanNetworkDatasourceTransformer from a CommunicationProvider
 * and a MedicationForMedicationPlanConverter via the module's
 * provideMedicationForMedicationPlanDatasourceTransformer. get resolves both providers, the
 * communication provider first, and passes the values with the module to
 * proxyProvideMedicationForMedicationPlanDatasourceTransformer. That method returns the module's
 * result only if it is non-null. Its wiring mirrors the administration transformer factory and
 * differs only in the converter type and the module method it calls.
 */
package com.ibm.ega.android.medication.di;

import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.android.medication.converter.MedicationForMedicationPlanConverter;
import com.ibm.ega.android.medication.data.repositories.medicationplan.MedicationForMedicationPlanNetworkDatasourceTransformer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MedicationModule_ProviderModule_ProvideMedicationForMedicationPlanDatasourceTransformerFactory implements Factory<MedicationForMedicationPlanNetworkDatasourceTransformer> {
  private final MedicationModule.ProviderModule module;

  /**
   * Fetched on every get, before the converter.
   */
  private final Provider<CommunicationProvider> communicationProvider;

  /**
   * Fetched on every get; the factory keeps no reference to the converter it obtains.
   */
  private final Provider<MedicationForMedicationPlanConverter> converterProvider;

  public MedicationModule_ProviderModule_ProvideMedicationForMedicationPlanDatasourceTransformerFactory(
      MedicationModule.ProviderModule module, Provider<CommunicationProvider> communicationProvider,
      Provider<MedicationForMedicationPlanConverter> converterProvider) {
    this.module = module;
    this.communicationProvider = communicationProvider;
    this.converterProvider = converterProvider;
  }

  @Override
  public MedicationForMedicationPlanNetworkDatasourceTransformer get() {
    return provideInstance(module, communicationProvider, converterProvider);
  }

  /**
   * If resolving the communication provider throws, the converter provider is never called.
   */
  public static MedicationForMedicationPlanNetworkDatasourceTransformer provideInstance(
      MedicationModule.ProviderModule module, Provider<CommunicationProvider> communicationProvider,
      Provider<MedicationForMedicationPlanConverter> converterProvider) {
    return proxyProvideMedicationForMedicationPlanDatasourceTransformer(module, communicationProvider.get(), converterProvider.get());
  }

  /**
   * Only stores the providers; nothing is resolved until get.
   */
  public static MedicationModule_ProviderModule_ProvideMedicationForMedicationPlanDatasourceTransformerFactory create(
      MedicationModule.ProviderModule module, Provider<CommunicationProvider> communicationProvider,
      Provider<MedicationForMedicationPlanConverter> converterProvider) {
    return new MedicationModule_ProviderModule_ProvideMedicationForMedicationPlanDatasourceTransformerFactory(module, communicationProvider, converterProvider);
  }

  /**
   * Throws a NullPointerException with the shown message when the module returns null.
   */
  public static MedicationForMedicationPlanNetworkDatasourceTransformer proxyProvideMedicationForMedicationPlanDatasourceTransformer(
      MedicationModule.ProviderModule instance, CommunicationProvider communicationProvider,
      MedicationForMedicationPlanConverter converter) {
    return Preconditions.checkNotNull(
        instance.provideMedicationForMedicationPlanDatasourceTransformer(communicationProvider, converter),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
