/*
 * Supplies HospitalClaimInteractor to Dagger from a provider of HospitalClaimRepository. get()
 * delegates to provideInstance, which reads the provider once and wraps the repository in a new
 * interactor on every call, while create() only wraps the provider.
 */
package com.ibm.ega.android.claim.interactor;

import com.ibm.ega.android.claim.data.repositories.hospital.HospitalClaimRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class HospitalClaimInteractor_Factory implements Factory<HospitalClaimInteractor> {
  private final Provider<HospitalClaimRepository> repositoryProvider;

  public HospitalClaimInteractor_Factory(Provider<HospitalClaimRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public HospitalClaimInteractor get() {
    return provideInstance(repositoryProvider);
  }

  public static HospitalClaimInteractor provideInstance(
      Provider<HospitalClaimRepository> repositoryProvider) {
    return new HospitalClaimInteractor(repositoryProvider.get());
  }

  public static HospitalClaimInteractor_Factory create(
      Provider<HospitalClaimRepository> repositoryProvider) {
    return new HospitalClaimInteractor_Factory(repositoryProvider);
  }

  // Takes a repository instead of a provider and produces what provideInstance would for that
  // repository.
  public static HospitalClaimInteractor newHospitalClaimInteractor(
      HospitalClaimRepository repository) {
    return new HospitalClaimInteractor(repository);
  }
}
