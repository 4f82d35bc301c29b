/*
 * Creates CheckupExaminationGroupUseCase objects from an EgaProcedureInteractor and an
 * EgaFilteringList typed over ActivityDefinitionFilter and ActivityDefinition. get delegates to
 * provideInstance, which resolves both providers and calls the constructor each time. create
 * stores the providers unresolved, and the static newCheckupExaminationGroupUseCase accepts ready
 * instances, so callers outside the provider graph can build the use case directly.
 */
package com.ibm.ega.android.procedure.usecase;

import com.ibm.ega.android.common.EgaFilteringList;
import com.ibm.ega.android.communication.models.items.ActivityDefinition;
import com.ibm.ega.android.communication.models.items.ActivityDefinitionFilter;
import com.ibm.ega.android.procedure.EgaProcedureInteractor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CheckupExaminationGroupUseCase_Factory implements Factory<CheckupExaminationGroupUseCase> {

  private final Provider<EgaProcedureInteractor> procedureInteractorProvider;

  /**
   * Java generics are invariant here, so only a Provider of exactly
   * EgaFilteringList<ActivityDefinitionFilter, ActivityDefinition> can be passed in, not a
   * Provider typed to a subtype of that list.
   */
  private final Provider<EgaFilteringList<ActivityDefinitionFilter, ActivityDefinition>> activityDefinitionInteractorProvider;

  public CheckupExaminationGroupUseCase_Factory(
      Provider<EgaProcedureInteractor> procedureInteractorProvider,
      Provider<EgaFilteringList<ActivityDefinitionFilter, ActivityDefinition>> activityDefinitionInteractorProvider) {
    this.procedureInteractorProvider = procedureInteractorProvider;
    this.activityDefinitionInteractorProvider = activityDefinitionInteractorProvider;
  }

  @Override
  public CheckupExaminationGroupUseCase get() {
    return provideInstance(procedureInteractorProvider, activityDefinitionInteractorProvider);
  }

  public static CheckupExaminationGroupUseCase provideInstance(
      Provider<EgaProcedureInteractor> procedureInteractorProvider,
      Provider<EgaFilteringList<ActivityDefinitionFilter, ActivityDefinition>> activityDefinitionInteractorProvider) {
    // The procedure interactor is resolved first, then the filtering list, because Java evaluates
    // constructor arguments left to right; each call produces a separate use case.
    return new CheckupExaminationGroupUseCase(procedureInteractorProvider.get(), activityDefinitionInteractorProvider.get());
  }

  public static CheckupExaminationGroupUseCase_Factory create(
      Provider<EgaProcedureInteractor> procedureInteractorProvider,
      Provider<EgaFilteringList<ActivityDefinitionFilter, ActivityDefinition>> activityDefinitionInteractorProvider) {
    return new CheckupExaminationGroupUseCase_Factory(procedureInteractorProvider, activityDefinitionInteractorProvider);
  }

  public static CheckupExaminationGroupUseCase newCheckupExaminationGroupUseCase(
      EgaProcedureInteractor procedureInteractor,
      EgaFilteringList<ActivityDefinitionFilter, ActivityDefinition> activityDefinitionInteractor) {
    return new CheckupExaminationGroupUseCase(procedureInteractor, activityDefinitionInteractor);
  }
}
