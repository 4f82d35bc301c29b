/*
 * Supplies EgaGetEncountersFromProceduresUseCase, which ProcedureModule.ProviderModule builds from
 * an EncounterProvider and a ProcedureInteractor. The factory stores both providers. get()
 * resolves them and forwards the instances to the module through a static proxy that rejects a
 * null result. The EncounterProvider input has the same type that the encounter provider factory
 * supplies from the procedure configuration.
 */
package com.ibm.ega.android.procedure.di;

import com.ibm.ega.android.procedure.interactor.ProcedureInteractor;
import com.ibm.ega.android.procedure.usecase.encounter.EgaGetEncountersFromProceduresUseCase;
import com.ibm.ega.encounter.EncounterProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProcedureModule_ProviderModule_ProvideGetEncountersFromProceduresUseCaseFactory implements Factory<EgaGetEncountersFromProceduresUseCase> {
  private final ProcedureModule.ProviderModule module;

  private final Provider<EncounterProvider> encounterProvider;

  private final Provider<ProcedureInteractor> procedureInteractorProvider;

  /**
   * The constructor only stores the module and the providers. create() does the same through a
   * static entry point.
   */
  public ProcedureModule_ProviderModule_ProvideGetEncountersFromProceduresUseCaseFactory(
      ProcedureModule.ProviderModule module, Provider<EncounterProvider> encounterProvider,
      Provider<ProcedureInteractor> procedureInteractorProvider) {
    this.module = module;
    this.encounterProvider = encounterProvider;
    this.procedureInteractorProvider = procedureInteractorProvider;
  }

  @Override
  public EgaGetEncountersFromProceduresUseCase get() {
    return provideInstance(module, encounterProvider, procedureInteractorProvider);
  }

  public static EgaGetEncountersFromProceduresUseCase provideInstance(
      ProcedureModule.ProviderModule module, Provider<EncounterProvider> encounterProvider,
      Provider<ProcedureInteractor> procedureInteractorProvider) {
    // Java evaluates arguments left to right, so the encounter provider is resolved before the
    // procedure interactor. A failure in the first stops the second from being requested.
    return proxyProvideGetEncountersFromProceduresUseCase(module, encounterProvider.get(), procedureInteractorProvider.get());
  }

  public static ProcedureModule_ProviderModule_ProvideGetEncountersFromProceduresUseCaseFactory create(
      ProcedureModule.ProviderModule module, Provider<EncounterProvider> encounterProvider,
      Provider<ProcedureInteractor> procedureInteractorProvider) {
    return new ProcedureModule_ProviderModule_ProvideGetEncountersFromProceduresUseCaseFactory(module, encounterProvider, procedureInteractorProvider);
  }

  public static EgaGetEncountersFromProceduresUseCase proxyProvideGetEncountersFromProceduresUseCase(
      ProcedureModule.ProviderModule instance, EncounterProvider encounterProvider,
      ProcedureInteractor procedureInteractor) {
    // The module gets resolved instances, not providers. A null use case throws
    // NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideGetEncountersFromProceduresUseCase(encounterProvider, procedureInteractor), "Cannot return null from a non-@Nullable @Provides method");
  }
}
