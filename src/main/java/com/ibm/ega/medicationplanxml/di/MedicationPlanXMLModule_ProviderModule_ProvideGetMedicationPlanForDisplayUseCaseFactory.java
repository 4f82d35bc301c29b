/*
 * Builds the for-display use case from a single get-plan use case. get passes through
 * provideInstance, which resolves that dependency. It then calls
 * proxyProvideGetMedicationPlanForDisplayUseCase, which calls the module and rejects a null
 * result. Nothing is cached here, so every get builds both a new display use case and, through the
 * unscoped dependency provider, a new get-plan use case.
 */
package com.ibm.ega.medicationplanxml.di;

import com.ibm.ega.medicationplanxml.di.MedicationPlanXMLModule.ProviderModule;
import com.ibm.ega.medicationplanxml.usecase.EgaGetMedicationPlanForDisplayUseCase;
import com.ibm.ega.medicationplanxml.usecase.EgaGetMedicationPlanUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MedicationPlanXMLModule_ProviderModule_ProvideGetMedicationPlanForDisplayUseCaseFactory implements Factory<EgaGetMedicationPlanForDisplayUseCase> {
  private final ProviderModule module;

  /**
   * The barcode factory's dependency is built from this provider. In the scoped component, that
   * happens only once, the first time the barcode use case is requested.
   */
  private final Provider<EgaGetMedicationPlanUseCase> getMedicationPlanUseCaseProvider;

  public MedicationPlanXMLModule_ProviderModule_ProvideGetMedicationPlanForDisplayUseCaseFactory(ProviderModule module, Provider<EgaGetMedicationPlanUseCase> getMedicationPlanUseCaseProvider) {
    this.module = module;
    this.getMedicationPlanUseCaseProvider = getMedicationPlanUseCaseProvider;
  }

  @Override
  public EgaGetMedicationPlanForDisplayUseCase get() {
    return provideInstance(module, getMedicationPlanUseCaseProvider);
  }

  public static EgaGetMedicationPlanForDisplayUseCase provideInstance(ProviderModule module, Provider<EgaGetMedicationPlanUseCase> getMedicationPlanUseCaseProvider) {
    // The dependency is fetched at call time, not at construction, so building this factory never
    // creates a get-plan use case.
    return proxyProvideGetMedicationPlanForDisplayUseCase(module, getMedicationPlanUseCaseProvider.get());
  }

  public static MedicationPlanXMLModule_ProviderModule_ProvideGetMedicationPlanForDisplayUseCaseFactory create(ProviderModule module, Provider<EgaGetMedicationPlanUseCase> getMedicationPlanUseCaseProvider) {
    return new MedicationPlanXMLModule_ProviderModule_ProvideGetMedicationPlanForDisplayUseCaseFactory(module, getMedicationPlanUseCaseProvider);
  }

  public static EgaGetMedicationPlanForDisplayUseCase proxyProvideGetMedicationPlanForDisplayUseCase(ProviderModule instance, EgaGetMedicationPlanUseCase getMedicationPlanUseCase) {
    // A null from provideGetMedicationPlanForDisplayUseCase makes checkNotNull throw
    // NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideGetMedicationPlanForDisplayUseCase(getMedicationPlanUseCase), "Cannot return null from a non-@Nullable @Provides method");
  }
}
