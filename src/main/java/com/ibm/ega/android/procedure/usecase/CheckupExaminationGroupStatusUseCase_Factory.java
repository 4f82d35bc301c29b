/*
 * Assembles CheckupExaminationGroupStatusUseCase from an EgaProcedureInteractor and a
 * CheckupExaminationGroupUseCase. Both providers are stored at creation and resolved only inside
 * provideInstance, so each get yields a new use case with freshly requested dependencies. create
 * mirrors the constructor without resolving anything, and newCheckupExaminationGroupStatusUseCase
 * builds the use case from instances the caller already owns.
 */
package com.ibm.ega.android.procedure.usecase;

import com.ibm.ega.android.procedure.EgaProcedureInteractor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CheckupExaminationGroupStatusUseCase_Factory implements Factory<CheckupExaminationGroupStatusUseCase> {

  private final Provider<EgaProcedureInteractor> procedureInteractorProvider;

  /**
   * The nested use case arrives through a provider, so it is not obtained until get runs.
   */
  private final Provider<CheckupExaminationGroupUseCase> checkupExaminationGroupUseCaseProvider;

  public CheckupExaminationGroupStatusUseCase_Factory(
      Provider<EgaProcedureInteractor> procedureInteractorProvider,
      Provider<CheckupExaminationGroupUseCase> checkupExaminationGroupUseCaseProvider) {
    this.procedureInteractorProvider = procedureInteractorProvider;
    this.checkupExaminationGroupUseCaseProvider = checkupExaminationGroupUseCaseProvider;
  }

  @Override
  public CheckupExaminationGroupStatusUseCase get() {
    return provideInstance(procedureInteractorProvider, checkupExaminationGroupUseCaseProvider);
  }

  public static CheckupExaminationGroupStatusUseCase provideInstance(
      Provider<EgaProcedureInteractor> procedureInteractorProvider,
      Provider<CheckupExaminationGroupUseCase> checkupExaminationGroupUseCaseProvider) {
    // Arguments are evaluated left to right, so the procedure interactor is requested before the
    // group use case; an exception from the first provider means the second is never asked.
    return new CheckupExaminationGroupStatusUseCase(procedureInteractorProvider.get(), checkupExaminationGroupUseCaseProvider.get());
  }

  public static CheckupExaminationGroupStatusUseCase_Factory create(
      Provider<EgaProcedureInteractor> procedureInteractorProvider,
      Provider<CheckupExaminationGroupUseCase> checkupExaminationGroupUseCaseProvider) {
    return new CheckupExaminationGroupStatusUseCase_Factory(procedureInteractorProvider, checkupExaminationGroupUseCaseProvider);
  }

  public static CheckupExaminationGroupStatusUseCase newCheckupExaminationGroupStatusUseCase(
      EgaProcedureInteractor procedureInteractor,
      CheckupExaminationGroupUseCase checkupExaminationGroupUseCase) {
    return new CheckupExaminationGroupStatusUseCase(procedureInteractor, checkupExaminationGroupUseCase);
  }
}
