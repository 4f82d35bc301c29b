/*
 * Builds GetMedicationPlanAbdaInfoUseCase objects for Dagger from three providers: an ABDA
 * medication interactor, an ABDA converter and a medication-plan use case. The instance method
 * get() passes the stored providers to provideInstance. That method calls each provider's get()
 * once and hands the results to the use case constructor, so every call creates a new use case
 * object. The static create builds the factory itself, while newGetMedicationPlanAbdaInfoUseCase
 * constructs the use case directly from dependencies that are already resolved, with no provider
 * involved.
 */
package com.ibm.ega.medicationplanxml.usecase;

import com.ibm.ega.android.medication.converter.MedicationAbdaConverter;
import com.ibm.ega.android.medication.interactor.EgaAbdaMedicationInteractor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetMedicationPlanAbdaInfoUseCase_Factory implements Factory<GetMedicationPlanAbdaInfoUseCase> {
  /**
   * The providers are stored unresolved, so dependencies are requested on each get() rather than
   * once when the factory is built.
   */
  private final Provider<EgaAbdaMedicationInteractor> abdaMedicationInteractorProvider;

  private final Provider<MedicationAbdaConverter> medicationAbdaConverterProvider;

  private final Provider<EgaGetMedicationPlanUseCase> getMedicationPlanUseCaseProvider;

  public GetMedicationPlanAbdaInfoUseCase_Factory(
      Provider<EgaAbdaMedicationInteractor> abdaMedicationInteractorProvider,
      Provider<MedicationAbdaConverter> medicationAbdaConverterProvider,
      Provider<EgaGetMedicationPlanUseCase> getMedicationPlanUseCaseProvider) {
    this.abdaMedicationInteractorProvider = abdaMedicationInteractorProvider;
    this.medicationAbdaConverterProvider = medicationAbdaConverterProvider;
    this.getMedicationPlanUseCaseProvider = getMedicationPlanUseCaseProvider;
  }

  @Override
  public GetMedicationPlanAbdaInfoUseCase get() {
    return provideInstance(abdaMedicationInteractorProvider, medicationAbdaConverterProvider, getMedicationPlanUseCaseProvider);
  }

  public static GetMedicationPlanAbdaInfoUseCase provideInstance(
      Provider<EgaAbdaMedicationInteractor> abdaMedicationInteractorProvider,
      Provider<MedicationAbdaConverter> medicationAbdaConverterProvider,
      Provider<EgaGetMedicationPlanUseCase> getMedicationPlanUseCaseProvider) {
    // Arguments are evaluated left to right, so the interactor provider is queried first, then the
    // converter, then the plan use case. An exception from any provider stops construction and
    // leaves the later providers unqueried.
    return new GetMedicationPlanAbdaInfoUseCase(abdaMedicationInteractorProvider.get(), medicationAbdaConverterProvider.get(), getMedicationPlanUseCaseProvider.get());
  }

  public static GetMedicationPlanAbdaInfoUseCase_Factory create(
      Provider<EgaAbdaMedicationInteractor> abdaMedicationInteractorProvider,
      Provider<MedicationAbdaConverter> medicationAbdaConverterProvider,
      Provider<EgaGetMedicationPlanUseCase> getMedicationPlanUseCaseProvider) {
    return new GetMedicationPlanAbdaInfoUseCase_Factory(abdaMedicationInteractorProvider, medicationAbdaConverterProvider, getMedicationPlanUseCaseProvider);
  }

  public static GetMedicationPlanAbdaInfoUseCase newGetMedicationPlanAbdaInfoUseCase(
      EgaAbdaMedicationInteractor abdaMedicationInteractor,
      MedicationAbdaConverter medicationAbdaConverter,
      EgaGetMedicationPlanUseCase egmpuc) {
    return new GetMedicationPlanAbdaInfoUseCase(abdaMedicationInteractor, medicationAbdaConverter, egmpuc);
  }
}
