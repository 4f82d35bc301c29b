/*
 * Builds the ABDA-info use case from a MedicationProvider and a get-plan use case. Calls run get →
 * provideInstance, which resolves both providers, → proxyProvideGetMedicationPlanAbdaInfoUseCase,
 * which passes them to the module and rejects a null result. The factory is unscoped, and the
 * component stores it without DoubleCheck, so every get builds a new ABDA-info use case.
 */
package com.ibm.ega.medicationplanxml.di;

import com.ibm.ega.android.medication.MedicationProvider;
import com.ibm.ega.medicationplanxml.di.MedicationPlanXMLModule.ProviderModule;
import com.ibm.ega.medicationplanxml.usecase.EgaGetMedicationPlanAbdaInfoUseCase;
import com.ibm.ega.medicationplanxml.usecase.EgaGetMedicationPlanUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MedicationPlanXMLModule_ProviderModule_ProvideGetMedicationPlanAbdaInfoUseCaseFactory implements Factory<EgaGetMedicationPlanAbdaInfoUseCase> {
  private final ProviderModule module;

  private final Provider<MedicationProvider> medicationProvider;

  /**
   * In the component, this provider is unscoped, so each ABDA-info use case gets its own get-plan
   * use case. The scoped medication provider is shared.
   */
  private final Provider<EgaGetMedicationPlanUseCase> getMedicationPlanUseCaseProvider;

  public MedicationPlanXMLModule_ProviderModule_ProvideGetMedicationPlanAbdaInfoUseCaseFactory(ProviderModule module, Provider<MedicationProvider> medicationProvider, Provider<EgaGetMedicationPlanUseCase> getMedicationPlanUseCaseProvider) {
    this.module = module;
    this.medicationProvider = medicationProvider;
    this.getMedicationPlanUseCaseProvider = getMedicationPlanUseCaseProvider;
  }

  @Override
  public EgaGetMedicationPlanAbdaInfoUseCase get() {
    return provideInstance(module, medicationProvider, getMedicationPlanUseCaseProvider);
  }

  public static EgaGetMedicationPlanAbdaInfoUseCase provideInstance(ProviderModule module, Provider<MedicationProvider> medicationProvider, Provider<EgaGetMedicationPlanUseCase> getMedicationPlanUseCaseProvider) {
    // The medication provider is resolved before the get-plan use case, following the argument
    // order.
    return proxyProvideGetMedicationPlanAbdaInfoUseCase(module, medicationProvider.get(), getMedicationPlanUseCaseProvider.get());
  }

  public static MedicationPlanXMLModule_ProviderModule_ProvideGetMedicationPlanAbdaInfoUseCaseFactory create(ProviderModule module, Provider<MedicationProvider> medicationProvider, Provider<EgaGetMedicationPlanUseCase> getMedicationPlanUseCaseProvider) {
    return new MedicationPlanXMLModule_ProviderModule_ProvideGetMedicationPlanAbdaInfoUseCaseFactory(module, medicationProvider, getMedicationPlanUseCaseProvider);
  }

  public static EgaGetMedicationPlanAbdaInfoUseCase proxyProvideGetMedicationPlanAbdaInfoUseCase(ProviderModule instance, MedicationProvider medicationProvider, EgaGetMedicationPlanUseCase getMedicationPlanUseCase) {
    // checkNotNull throws NullPointerException with this message if the module returns null, so
    // get never yields null.
    return Preconditions.checkNotNull(instance.provideGetMedicationPlanAbdaInfoUseCase(medicationProvider, getMedicationPlanUseCase), "Cannot return null from a non-@Nullable @Provides method");
  }
}
