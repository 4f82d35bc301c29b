/*
 * Creates DentalClaimInteractor objects for Dagger from a provider of DentalClaimRepository. get()
 * calls provideInstance, which pulls one repository from the provider and passes it to a new
 * interactor, so each get() yields a distinct interactor.
 */
package com.ibm.ega.android.claim.interactor;

import com.ibm.ega.android.claim.data.repositories.dental.DentalClaimRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DentalClaimInteractor_Factory implements Factory<DentalClaimInteractor> {
  private final Provider<DentalClaimRepository> dentalClaimRepositoryProvider;

  public DentalClaimInteractor_Factory(
      Provider<DentalClaimRepository> dentalClaimRepositoryProvider) {
    this.dentalClaimRepositoryProvider = dentalClaimRepositoryProvider;
  }

  @Override
  public DentalClaimInteractor get() {
    return provideInstance(dentalClaimRepositoryProvider);
  }

  public static DentalClaimInteractor provideInstance(
      Provider<DentalClaimRepository> dentalClaimRepositoryProvider) {
    return new DentalClaimInteractor(dentalClaimRepositoryProvider.get());
  }

  // Only records the provider; the repository is first requested when get() is called.
  public static DentalClaimInteractor_Factory create(
      Provider<DentalClaimRepository> dentalClaimRepositoryProvider) {
    return new DentalClaimInteractor_Factory(dentalClaimRepositoryProvider);
  }

  // For callers already holding a DentalClaimRepository, this builds the interactor with no
  // provider lookup.
  public static DentalClaimInteractor newDentalClaimInteractor(
      DentalClaimRepository dentalClaimRepository) {
    return new DentalClaimInteractor(dentalClaimRepository);
  }
}
