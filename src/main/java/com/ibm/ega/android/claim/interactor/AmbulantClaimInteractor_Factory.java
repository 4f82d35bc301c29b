/*
 * Builds AmbulantClaimInteractor objects for Dagger from a provider of AmbulantClaimRepository.
 * get() delegates to provideInstance, which takes a repository from the provider and constructs a
 * new interactor on every call, while create() only wraps the provider.
 */
package com.ibm.ega.android.claim.interactor;

import com.ibm.ega.android.claim.data.repositories.ambulant.AmbulantClaimRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AmbulantClaimInteractor_Factory implements Factory<AmbulantClaimInteractor> {
  private final Provider<AmbulantClaimRepository> repositoryProvider;

  public AmbulantClaimInteractor_Factory(Provider<AmbulantClaimRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public AmbulantClaimInteractor get() {
    return provideInstance(repositoryProvider);
  }

  public static AmbulantClaimInteractor provideInstance(
      Provider<AmbulantClaimRepository> repositoryProvider) {
    return new AmbulantClaimInteractor(repositoryProvider.get());
  }

  public static AmbulantClaimInteractor_Factory create(
      Provider<AmbulantClaimRepository> repositoryProvider) {
    return new AmbulantClaimInteractor_Factory(repositoryProvider);
  }

  // Skips the provider for callers that already hold a repository, and gives the same result
  // provideInstance would for that repository.
  public static AmbulantClaimInteractor newAmbulantClaimInteractor(
      AmbulantClaimRepository repository) {
    return new AmbulantClaimInteractor(repository);
  }
}
