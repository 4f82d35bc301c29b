/*
 * Provides RemoveMedicationPlanUseCase to Dagger from a Composition interactor and a
 * medication-plan use case, which is stored as getCompositionAndMedicationsProvider. get()
 * forwards both providers to provideInstance, which resolves each one once and builds a new use
 * case per call. create builds the factory from providers, and newRemoveMedicationPlanUseCase
 * builds the use case from resolved objects.
 */
package com.ibm.ega.medicationplanxml.usecase;

import com.ibm.ega.android.common.EgaError;
import com.ibm.ega.android.common.Interactor;
import com.ibm.ega.android.medication.models.medication.item.Composition;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RemoveMedicationPlanUseCase_Factory implements Factory<RemoveMedicationPlanUseCase> {
  private final Provider<Interactor<? super String, Composition, EgaError>> compositionInteractorProvider;

  /**
   * Holds the same EgaGetMedicationPlanUseCase binding that the ABDA-info and display factories
   * consume, so every get() here also asks that binding for an instance.
   */
  private final Provider<EgaGetMedicationPlanUseCase> getCompositionAndMedicationsProvider;

  public RemoveMedicationPlanUseCase_Factory(
      Provider<Interactor<? super String, Composition, EgaError>> compositionInteractorProvider,
      Provider<EgaGetMedicationPlanUseCase> getCompositionAndMedicationsProvider) {
    this.compositionInteractorProvider = compositionInteractorProvider;
    this.getCompositionAndMedicationsProvider = getCompositionAndMedicationsProvider;
  }

  @Override
  public RemoveMedicationPlanUseCase get() {
    return provideInstance(compositionInteractorProvider, getCompositionAndMedicationsProvider);
  }

  public static RemoveMedicationPlanUseCase provideInstance(
      Provider<Interactor<? super String, Composition, EgaError>> compositionInteractorProvider,
      Provider<EgaGetMedicationPlanUseCase> getCompositionAndMedicationsProvider) {
    // The composition interactor is resolved before the plan use case. The two have unrelated
    // types, so passing them in the wrong order would not compile, and an exception from the first
    // provider leaves the second unqueried.
    return new RemoveMedicationPlanUseCase(compositionInteractorProvider.get(), getCompositionAndMedicationsProvider.get());
  }

  public static RemoveMedicationPlanUseCase_Factory create(
      Provider<Interactor<? super String, Composition, EgaError>> compositionInteractorProvider,
      Provider<EgaGetMedicationPlanUseCase> getCompositionAndMedicationsProvider) {
    return new RemoveMedicationPlanUseCase_Factory(compositionInteractorProvider, getCompositionAndMedicationsProvider);
  }

  public static RemoveMedicationPlanUseCase newRemoveMedicationPlanUseCase(
      Interactor<? super String, Composition, EgaError> compositionInteractor,
      EgaGetMedicationPlanUseCase egmpuc) {
    return new RemoveMedicationPlanUseCase(compositionInteractor, egmpuc);
  }
}
