/*
 * Supplies EgaRemoveMedicationPlanUseCase, which ProviderModule builds from a MedicationProvider
 * together with an EgaGetMedicationPlanUseCase. The second dependency is the same type that
 * MedicationPlanXMLModule_ProviderModule_ProvideGetMedicationPlanUseCaseFactory produces. get()
 * resolves both Providers in provideInstance and hands the values to
 * proxyProvideRemoveMedicationPlanUseCase, which calls the module and rejects null.
 */
package com.ibm.ega.medicationplanxml.di;

import com.ibm.ega.android.medication.MedicationProvider;
import com.ibm.ega.medicationplanxml.di.MedicationPlanXMLModule.ProviderModule;
import com.ibm.ega.medicationplanxml.usecase.EgaGetMedicationPlanUseCase;
import com.ibm.ega.medicationplanxml.usecase.EgaRemoveMedicationPlanUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MedicationPlanXMLModule_ProviderModule_ProvideRemoveMedicationPlanUseCaseFactory
    implements Factory<EgaRemoveMedicationPlanUseCase> {
  private final ProviderModule module;

  private final Provider<MedicationProvider> medicationProvider;

  /**
   * Resolved on each build, so the remove use case receives whatever get-plan use case this
   * Provider returns at that moment.
   */
  private final Provider<EgaGetMedicationPlanUseCase> getMedicationPlanuseCaseProvider;

  public MedicationPlanXMLModule_ProviderModule_ProvideRemoveMedicationPlanUseCaseFactory(
      ProviderModule module, Provider<MedicationProvider> medicationProvider,
      Provider<EgaGetMedicationPlanUseCase> getMedicationPlanuseCaseProvider) {
    this.module = module;
    this.medicationProvider = medicationProvider;
    this.getMedicationPlanuseCaseProvider = getMedicationPlanuseCaseProvider;
  }

  @Override
  public EgaRemoveMedicationPlanUseCase get() {
    return provideInstance(module, medicationProvider, getMedicationPlanuseCaseProvider);
  }

  public static EgaRemoveMedicationPlanUseCase provideInstance(ProviderModule module,
      Provider<MedicationProvider> medicationProvider,
      Provider<EgaGetMedicationPlanUseCase> getMedicationPlanuseCaseProvider) {
    // Arguments evaluate left to right: the MedicationProvider is obtained first and the get-plan
    // use case second, so if the first get() throws, the second is never requested.
    return proxyProvideRemoveMedicationPlanUseCase(module, medicationProvider.get(), getMedicationPlanuseCaseProvider.get());
  }

  public static MedicationPlanXMLModule_ProviderModule_ProvideRemoveMedicationPlanUseCaseFactory create(
      ProviderModule module, Provider<MedicationProvider> medicationProvider,
      Provider<EgaGetMedicationPlanUseCase> getMedicationPlanuseCaseProvider) {
    // Equivalent to the constructor; each call returns a new factory holding the given module and
    // Providers.
    return new MedicationPlanXMLModule_ProviderModule_ProvideRemoveMedicationPlanUseCaseFactory(module, medicationProvider, getMedicationPlanuseCaseProvider);
  }

  public static EgaRemoveMedicationPlanUseCase proxyProvideRemoveMedicationPlanUseCase(
      ProviderModule instance, MedicationProvider medicationProvider,
      EgaGetMedicationPlanUseCase getMedicationPlanUseCase) {
    // checkNotNull throws NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(instance.provideRemoveMedicationPlanUseCase(medicationProvider, getMedicationPlanUseCase), "Cannot return null from a non-@Nullable @Provides method");
  }
}
