/*
 * Provides GetMedicationPlanUseCase to Dagger from two interactors that share the String key type
 * and the EgaError error type. One interactor returns MedicationForMedicationPlan and the other
 * returns Composition. get() passes the stored providers to provideInstance, which resolves each
 * one once per call and builds a new use case. create offers the same construction to callers
 * holding providers, and newGetMedicationPlanUseCase to callers holding resolved interactors.
 */
package com.ibm.ega.medicationplanxml.usecase;

import com.ibm.ega.android.common.EgaError;
import com.ibm.ega.android.common.Interactor;
import com.ibm.ega.android.medication.models.medication.item.Composition;
import com.ibm.ega.android.medication.models.medication.item.MedicationForMedicationPlan;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 *<h3>{@link GetMedicationPlanUseCase}</h3>
 *
 **/
public final class GetMedicationPlanUseCase_Factory implements Factory<GetMedicationPlanUseCase> {
  /**
   * The wildcard ? super String accepts any interactor whose key type is String or a supertype of
   * it, for example an interactor keyed by Object.
   */
  private final Provider<Interactor<? super String, MedicationForMedicationPlan, EgaError>> medicationInteractorProvider;

  private final Provider<Interactor<? super String, Composition, EgaError>> compositionInteractorProvider;

  public GetMedicationPlanUseCase_Factory(
      Provider<Interactor<? super String, MedicationForMedicationPlan, EgaError>> medicationInteractorProvider,
      Provider<Interactor<? super String, Composition, EgaError>> compositionInteractorProvider) {
    this.medicationInteractorProvider = medicationInteractorProvider;
    this.compositionInteractorProvider = compositionInteractorProvider;
  }

  @Override
  public GetMedicationPlanUseCase get() {
    return provideInstance(medicationInteractorProvider, compositionInteractorProvider);
  }

  public static GetMedicationPlanUseCase provideInstance(
      Provider<Interactor<? super String, MedicationForMedicationPlan, EgaError>> medicationInteractorProvider,
      Provider<Interactor<? super String, Composition, EgaError>> compositionInteractorProvider) {
    // Both arguments are interactors with the same first and third type arguments and differ only
    // in their result type. That difference is what stops a swapped argument order from compiling,
    // so the medication interactor stays first.
    return new GetMedicationPlanUseCase(medicationInteractorProvider.get(), compositionInteractorProvider.get());
  }

  public static GetMedicationPlanUseCase_Factory create(
      Provider<Interactor<? super String, MedicationForMedicationPlan, EgaError>> medicationInteractorProvider,
      Provider<Interactor<? super String, Composition, EgaError>> compositionInteractorProvider) {
    return new GetMedicationPlanUseCase_Factory(medicationInteractorProvider, compositionInteractorProvider);
  }

  public static GetMedicationPlanUseCase newGetMedicationPlanUseCase(
      Interactor<? super String, MedicationForMedicationPlan, EgaError> medicationInteractor,
      Interactor<? super String, Composition, EgaError> compositionInteractor) {
    return new GetMedicationPlanUseCase(medicationInteractor, compositionInteractor);
  }
}
