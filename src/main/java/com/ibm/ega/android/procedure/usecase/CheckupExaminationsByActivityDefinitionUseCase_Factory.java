/*
 * Produces CheckupExaminationsByActivityDefinitionUseCase instances that depend on a single
 * EgaProcedureInteractor. get calls provideInstance, which asks the stored provider for an
 * interactor and wraps it in a new use case each time. create only captures the provider, and
 * newCheckupExaminationsByActivityDefinitionUseCase takes an interactor the caller has already
 * resolved.
 */
package com.ibm.ega.android.procedure.usecase;

import com.ibm.ega.android.procedure.EgaProcedureInteractor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CheckupExaminationsByActivityDefinitionUseCase_Factory implements Factory<CheckupExaminationsByActivityDefinitionUseCase> {

  private final Provider<EgaProcedureInteractor> procedureInteractorProvider;

  public CheckupExaminationsByActivityDefinitionUseCase_Factory(
      Provider<EgaProcedureInteractor> procedureInteractorProvider) {
    this.procedureInteractorProvider = procedureInteractorProvider;
  }

  @Override
  public CheckupExaminationsByActivityDefinitionUseCase get() {
    return provideInstance(procedureInteractorProvider);
  }

  public static CheckupExaminationsByActivityDefinitionUseCase provideInstance(
      Provider<EgaProcedureInteractor> procedureInteractorProvider) {
    // Because the provider is queried per call, repeated get calls can receive the same or
    // different interactors depending on how that provider is scoped.
    return new CheckupExaminationsByActivityDefinitionUseCase(procedureInteractorProvider.get());
  }

  public static CheckupExaminationsByActivityDefinitionUseCase_Factory create(
      Provider<EgaProcedureInteractor> procedureInteractorProvider) {
    return new CheckupExaminationsByActivityDefinitionUseCase_Factory(procedureInteractorProvider);
  }

  public static CheckupExaminationsByActivityDefinitionUseCase newCheckupExaminationsByActivityDefinitionUseCase(
      EgaProcedureInteractor procedureInteractor) {
    return new CheckupExaminationsByActivityDefinitionUseCase(procedureInteractor);
  }
}
