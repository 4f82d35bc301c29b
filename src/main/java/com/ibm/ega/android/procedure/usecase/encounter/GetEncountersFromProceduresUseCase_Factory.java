/*
 * Builds GetEncountersFromProceduresUseCase objects for Dagger from two interactor providers.
 * get() hands off to provideInstance, which resolves both providers and calls the constructor, so
 * every get() yields a new use case built from whatever the providers return at that moment.
 * create() only stores the providers without resolving them. newGetEncountersFromProceduresUseCase
 * skips providers entirely and takes ready instances.
 */
package com.ibm.ega.android.procedure.usecase.encounter;

import com.ibm.ega.android.procedure.EgaProcedureInteractor;
import com.ibm.ega.encounter.EgaEncounterInteractor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetEncountersFromProceduresUseCase_Factory
    implements Factory<GetEncountersFromProceduresUseCase> {
  /**
   * Kept unresolved until a use case is actually requested, then queried again on every get().
   */
  private final Provider<EgaEncounterInteractor> encounterInteractorProvider;

  private final Provider<EgaProcedureInteractor> procedureInteractorProvider;

  public GetEncountersFromProceduresUseCase_Factory(
      Provider<EgaEncounterInteractor> encounterInteractorProvider,
      Provider<EgaProcedureInteractor> procedureInteractorProvider) {
    this.encounterInteractorProvider = encounterInteractorProvider;
    this.procedureInteractorProvider = procedureInteractorProvider;
  }

  @Override
  public GetEncountersFromProceduresUseCase get() {
    return provideInstance(encounterInteractorProvider, procedureInteractorProvider);
  }

  public static GetEncountersFromProceduresUseCase provideInstance(
      Provider<EgaEncounterInteractor> encounterInteractorProvider,
      Provider<EgaProcedureInteractor> procedureInteractorProvider) {
    // Java evaluates arguments left to right, so the encounter provider is queried before the
    // procedure provider on each call; reordering the parameters would reorder those lookups.
    return new GetEncountersFromProceduresUseCase(encounterInteractorProvider.get(), procedureInteractorProvider.get());
  }

  public static GetEncountersFromProceduresUseCase_Factory create(
      Provider<EgaEncounterInteractor> encounterInteractorProvider,
      Provider<EgaProcedureInteractor> procedureInteractorProvider) {
    return new GetEncountersFromProceduresUseCase_Factory(encounterInteractorProvider, procedureInteractorProvider);
  }

  public static GetEncountersFromProceduresUseCase newGetEncountersFromProceduresUseCase(
      EgaEncounterInteractor encounterInteractor,
      EgaProcedureInteractor procedureInteractor) {
    // No provider is involved here, so the caller decides whether the interactors are shared or
    // freshly built.
    return new GetEncountersFromProceduresUseCase(encounterInteractor, procedureInteractor);
  }
}
