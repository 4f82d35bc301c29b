/*
 * Supplies EgaGetMedicationPlanUseCase instances by handing a MedicationProvider to
 * ProviderModule.provideGetMedicationPlanUseCase. A call goes from get() to provideInstance, which
 * resolves the provider, and then to proxyProvideGetMedicationPlanUseCase, which invokes the
 * module and rejects a null result.
 */
package com.ibm.ega.medicationplanxml.di;

import com.ibm.ega.android.medication.MedicationProvider;
import com.ibm.ega.medicationplanxml.di.MedicationPlanXMLModule.ProviderModule;
import com.ibm.ega.medicationplanxml.usecase.EgaGetMedicationPlanUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MedicationPlanXMLModule_ProviderModule_ProvideGetMedicationPlanUseCaseFactory
    implements Factory<EgaGetMedicationPlanUseCase> {
  private final ProviderModule module;
  /**
   * Kept unresolved: its get() runs only inside provideInstance, when a use case is actually
   * requested, not when the factory is constructed.
   */
  private final Provider<MedicationProvider> medicationProvider;

  public MedicationPlanXMLModule_ProviderModule_ProvideGetMedicationPlanUseCaseFactory(ProviderModule module,
      Provider<MedicationProvider> medicationProvider) {
    this.module = module;
    this.medicationProvider = medicationProvider;
  }

  @Override
  public EgaGetMedicationPlanUseCase get() {
    // Nothing is cached here, so every call builds a new use case through the module.
    return provideInstance(module, medicationProvider);
  }

  public static EgaGetMedicationPlanUseCase provideInstance(ProviderModule module,
      Provider<MedicationProvider> medicationProvider) {
    return proxyProvideGetMedicationPlanUseCase(module, medicationProvider.get());
  }

  public static MedicationPlanXMLModule_ProviderModule_ProvideGetMedicationPlanUseCaseFactory create(ProviderModule module,
      Provider<MedicationProvider> medicationProvider) {
    return new MedicationPlanXMLModule_ProviderModule_ProvideGetMedicationPlanUseCaseFactory(module, medicationProvider);
  }

  public static EgaGetMedicationPlanUseCase proxyProvideGetMedicationPlanUseCase(ProviderModule instance,
      MedicationProvider medicationProvider) {
    // A null from the module method makes checkNotNull throw NullPointerException with this
    // message instead of passing null on to the injection site.
    return Preconditions.checkNotNull(instance.provideGetMedicationPlanUseCase(medicationProvider), "Cannot return null from a non-@Nullable @Provides method");
  }
}
