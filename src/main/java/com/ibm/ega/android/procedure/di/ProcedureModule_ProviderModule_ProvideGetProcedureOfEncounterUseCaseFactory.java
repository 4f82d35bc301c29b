/*
 * Supplies a GetProcedureOfEncounterUseCase to Dagger by calling
 * provideGetProcedureOfEncounterUseCase on the held ProviderModule with a ProcedureInteractor and
 * an EncounterProvider. Both providers are resolved on every get() call rather than at
 * construction, and a null result from the module is rejected. This class keeps no built instance,
 * so each get() asks the module again.
 */
package com.ibm.ega.android.procedure.di;

import com.ibm.ega.android.procedure.interactor.ProcedureInteractor;
import com.ibm.ega.android.procedure.usecase.encounter.GetProcedureOfEncounterUseCase;
import com.ibm.ega.encounter.EncounterProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProcedureModule_ProviderModule_ProvideGetProcedureOfEncounterUseCaseFactory implements Factory<GetProcedureOfEncounterUseCase> {
  private final ProcedureModule.ProviderModule module;

  private final Provider<ProcedureInteractor> procedureInteractorProvider;

  /**
   * Despite its name, this field yields an EncounterProvider, which is the exact type the module
   * method expects.
   */
  private final Provider<EncounterProvider> encounterInteractorProvider;

  /**
   * Keeps the providers unresolved; dependency creation waits for get().
   */
  public ProcedureModule_ProviderModule_ProvideGetProcedureOfEncounterUseCaseFactory(
      ProcedureModule.ProviderModule module,
      Provider<ProcedureInteractor> procedureInteractorProvider,
      Provider<EncounterProvider> encounterInteractorProvider) {
    this.module = module;
    this.procedureInteractorProvider = procedureInteractorProvider;
    this.encounterInteractorProvider = encounterInteractorProvider;
  }

  @Override
  public GetProcedureOfEncounterUseCase get() {
    return provideInstance(module, procedureInteractorProvider, encounterInteractorProvider);
  }

  public static GetProcedureOfEncounterUseCase provideInstance(
      ProcedureModule.ProviderModule module,
      Provider<ProcedureInteractor> procedureInteractorProvider,
      Provider<EncounterProvider> encounterInteractorProvider) {
    // Arguments are evaluated left to right: the procedure interactor first, then the encounter
    // provider. An exception from either stops before the module is reached.
    return proxyProvideGetProcedureOfEncounterUseCase(module, procedureInteractorProvider.get(), encounterInteractorProvider.get());
  }

  public static ProcedureModule_ProviderModule_ProvideGetProcedureOfEncounterUseCaseFactory create(
      ProcedureModule.ProviderModule module,
      Provider<ProcedureInteractor> procedureInteractorProvider,
      Provider<EncounterProvider> encounterInteractorProvider) {
    // Static factory used by wiring code instead of the constructor.
    return new ProcedureModule_ProviderModule_ProvideGetProcedureOfEncounterUseCaseFactory(module, procedureInteractorProvider, encounterInteractorProvider);
  }

  public static GetProcedureOfEncounterUseCase proxyProvideGetProcedureOfEncounterUseCase(
      ProcedureModule.ProviderModule instance, ProcedureInteractor procedureInteractor,
      EncounterProvider encounterProvider) {
    // checkNotNull turns a null from the module into a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideGetProcedureOfEncounterUseCase(procedureInteractor, encounterProvider), "Cannot return null from a non-@Nullable @Provides method");
  }
}
