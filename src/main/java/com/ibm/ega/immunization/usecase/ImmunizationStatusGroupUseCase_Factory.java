/*
 * Builds ImmunizationStatusGroupUseCase objects for dependency injection from two providers: one
 * for the immunization interactor and one for an EgaImmunizationGroupUseCase. get() forwards both
 * to provideInstance(), which resolves them once each and constructs the use case. create() stores
 * the providers, and newImmunizationStatusGroupUseCase() accepts resolved values directly.
 */
package com.ibm.ega.immunization.usecase;

import com.ibm.ega.immunization.EgaImmunizationInteractor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ImmunizationStatusGroupUseCase_Factory implements Factory<ImmunizationStatusGroupUseCase> {
  private final Provider<EgaImmunizationInteractor> immunizationInteractorProvider;

  /**
   * Supplies the group use case that the status use case receives as its second constructor
   * argument.
   */
  private final Provider<EgaImmunizationGroupUseCase> immunizationGroupUseCaseProvider;

  public ImmunizationStatusGroupUseCase_Factory(
      Provider<EgaImmunizationInteractor> immunizationInteractorProvider,
      Provider<EgaImmunizationGroupUseCase> immunizationGroupUseCaseProvider) {
    this.immunizationInteractorProvider = immunizationInteractorProvider;
    this.immunizationGroupUseCaseProvider = immunizationGroupUseCaseProvider;
  }

  @Override
  public ImmunizationStatusGroupUseCase get() {
    return provideInstance(immunizationInteractorProvider, immunizationGroupUseCaseProvider);
  }

  /**
   * The interactor provider is asked before the group use case provider. Each call yields a new
   * status use case.
   */
  public static ImmunizationStatusGroupUseCase provideInstance(
      Provider<EgaImmunizationInteractor> immunizationInteractorProvider,
      Provider<EgaImmunizationGroupUseCase> immunizationGroupUseCaseProvider) {
    return new ImmunizationStatusGroupUseCase(immunizationInteractorProvider.get(), immunizationGroupUseCaseProvider.get());
  }

  public static ImmunizationStatusGroupUseCase_Factory create(
      Provider<EgaImmunizationInteractor> immunizationInteractorProvider,
      Provider<EgaImmunizationGroupUseCase> immunizationGroupUseCaseProvider) {
    return new ImmunizationStatusGroupUseCase_Factory(immunizationInteractorProvider, immunizationGroupUseCaseProvider);
  }

  /**
   * Bypasses the providers and takes the two dependencies already resolved.
   */
  public static ImmunizationStatusGroupUseCase newImmunizationStatusGroupUseCase(
      EgaImmunizationInteractor immunizationInteractor,
      EgaImmunizationGroupUseCase immunizationGroupUseCase) {
    return new ImmunizationStatusGroupUseCase(immunizationInteractor, immunizationGroupUseCase);
  }
}
