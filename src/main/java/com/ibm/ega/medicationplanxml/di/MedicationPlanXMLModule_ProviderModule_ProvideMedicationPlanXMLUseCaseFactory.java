/*
 * Supplies EgaMedicationPlanXMLUseCase by combining a MedicationPlanCompositionConverter and a
 * MedicationProvider in ProviderModule.provideMedicationPlanXMLUseCase. Both dependencies are held
 * as Providers and resolved only inside provideInstance. proxyProvideMedicationPlanXMLUseCase then
 * calls the module and rejects a null result. Because the proxy method is public and static, a
 * caller that already has a module and resolved dependencies can call it directly and skip the
 * Provider layer.
 */
package com.ibm.ega.medicationplanxml.di;

import com.ibm.ega.android.medication.MedicationProvider;
import com.ibm.ega.medicationplanxml.converter.MedicationPlanCompositionConverter;
import com.ibm.ega.medicationplanxml.di.MedicationPlanXMLModule.ProviderModule;
import com.ibm.ega.medicationplanxml.usecase.EgaMedicationPlanXMLUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MedicationPlanXMLModule_ProviderModule_ProvideMedicationPlanXMLUseCaseFactory
    implements Factory<EgaMedicationPlanXMLUseCase> {
  private final ProviderModule module;

  /**
   * The converter is read from this Provider each time a use case is built, not at construction.
   */
  private final Provider<MedicationPlanCompositionConverter> converterProvider;

  private final Provider<MedicationProvider> medicationProvider;

  public MedicationPlanXMLModule_ProviderModule_ProvideMedicationPlanXMLUseCaseFactory(
      ProviderModule module, Provider<MedicationPlanCompositionConverter> converterProvider,
      Provider<MedicationProvider> medicationProvider) {
    this.module = module;
    this.converterProvider = converterProvider;
    this.medicationProvider = medicationProvider;
  }

  @Override
  public EgaMedicationPlanXMLUseCase get() {
    return provideInstance(module, converterProvider, medicationProvider);
  }

  public static EgaMedicationPlanXMLUseCase provideInstance(ProviderModule module,
      Provider<MedicationPlanCompositionConverter> converterProvider,
      Provider<MedicationProvider> medicationProvider) {
    // Java evaluates arguments left to right, so the converter is resolved before the
    // MedicationProvider; if the converter provider throws, medicationProvider.get() never runs.
    return proxyProvideMedicationPlanXMLUseCase(module, converterProvider.get(), medicationProvider.get());
  }

  public static MedicationPlanXMLModule_ProviderModule_ProvideMedicationPlanXMLUseCaseFactory create(
      ProviderModule module, Provider<MedicationPlanCompositionConverter> converterProvider,
      Provider<MedicationProvider> medicationProvider) {
    return new MedicationPlanXMLModule_ProviderModule_ProvideMedicationPlanXMLUseCaseFactory(
        module, converterProvider, medicationProvider);
  }

  public static EgaMedicationPlanXMLUseCase proxyProvideMedicationPlanXMLUseCase(
      ProviderModule instance, MedicationPlanCompositionConverter converter,
      MedicationProvider medicationProvider) {
    // checkNotNull turns a null from the module into a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideMedicationPlanXMLUseCase(converter, medicationProvider), "Cannot return null from a non-@Nullable @Provides method");
  }
}
