/*
 * Supplies an EgaGetHospitalDetailUseCase that ClaimModule.ProviderModule assembles from an
 * EncounterProvider, an EgaHospitalClaimInteractor and a ProcedureProvider. The factory keeps one
 * provider per collaborator. get hands them, with the module, to provideInstance, which resolves
 * each one and calls the proxy. The proxy invokes provideGetHospitalDetailUseCase and rejects a
 * null result. No instance is kept, so each get resolves all three dependencies and calls the
 * module again.
 */
package com.ibm.ega.android.claim.di;

import com.ibm.ega.android.claim.EgaHospitalClaimInteractor;
import com.ibm.ega.android.claim.usecase.EgaGetHospitalDetailUseCase;
import com.ibm.ega.android.procedure.ProcedureProvider;
import com.ibm.ega.encounter.EncounterProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * A {@link Factory} for {@link EgaGetHospitalDetailUseCase}.
 */
public final class ClaimModule_ProviderModule_ProvideGetHospitalDetailUseCaseFactory implements Factory<EgaGetHospitalDetailUseCase> {
  private final ClaimModule.ProviderModule module;

  private final Provider<EncounterProvider> encounterProviderProvider;

  private final Provider<EgaHospitalClaimInteractor> hospitalClaimInteractorProvider;

  private final Provider<ProcedureProvider> procedureProvider;

  public ClaimModule_ProviderModule_ProvideGetHospitalDetailUseCaseFactory(ClaimModule.ProviderModule module, Provider<EncounterProvider> encounterProviderProvider, Provider<EgaHospitalClaimInteractor> hospitalClaimInteractorProvider, Provider<ProcedureProvider> procedureProvider) {
    this.module = module;
    this.encounterProviderProvider = encounterProviderProvider;
    this.hospitalClaimInteractorProvider = hospitalClaimInteractorProvider;
    this.procedureProvider = procedureProvider;
  }

  @Override
  public EgaGetHospitalDetailUseCase get() {
    return provideInstance(module, encounterProviderProvider, hospitalClaimInteractorProvider, procedureProvider);
  }

  public static EgaGetHospitalDetailUseCase provideInstance(ClaimModule.ProviderModule module, Provider<EncounterProvider> encounterProviderProvider, Provider<EgaHospitalClaimInteractor> hospitalClaimInteractorProvider, Provider<ProcedureProvider> procedureProvider) {
    // Arguments are evaluated left to right: the encounter provider first, then the interactor,
    // then the procedure provider. If one resolution throws, the later ones and the module call do
    // not happen.
    return proxyProvideGetHospitalDetailUseCase(module, encounterProviderProvider.get(), hospitalClaimInteractorProvider.get(), procedureProvider.get());
  }

  /**
   * Only stores the four arguments; no provider is resolved until get runs.
   */
  public static ClaimModule_ProviderModule_ProvideGetHospitalDetailUseCaseFactory create(ClaimModule.ProviderModule module, Provider<EncounterProvider> encounterProviderProvider, Provider<EgaHospitalClaimInteractor> hospitalClaimInteractorProvider, Provider<ProcedureProvider> procedureProvider) {
    return new ClaimModule_ProviderModule_ProvideGetHospitalDetailUseCaseFactory(module, encounterProviderProvider, hospitalClaimInteractorProvider, procedureProvider);
  }

  /**
   * Takes already resolved values, so a caller holding plain instances can skip the providers. A
   * null use case from the module triggers a NullPointerException with the message below.
   */
  public static EgaGetHospitalDetailUseCase proxyProvideGetHospitalDetailUseCase(ClaimModule.ProviderModule instance, EncounterProvider encounterProvider, EgaHospitalClaimInteractor hospitalClaimInteractor, ProcedureProvider procedureProvider) {
    return Preconditions.checkNotNull(
        instance.provideGetHospitalDetailUseCase(encounterProvider, hospitalClaimInteractor, procedureProvider),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
