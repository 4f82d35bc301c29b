/*
 * Supplies AmbulantDiagnosesInteractor instances to Dagger from a provider of
 * AmbulantDiagnosesRepository. Each get() goes through provideInstance, which asks the provider
 * for a repository and constructs a fresh interactor around it, so whether interactors share a
 * repository depends on how the provider is scoped.
 */
package com.ibm.ega.android.claim.interactor;

import com.ibm.ega.android.claim.data.repositories.analytics.AmbulantDiagnosesRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AmbulantDiagnosesInteractor_Factory implements Factory<AmbulantDiagnosesInteractor> {
  private final Provider<AmbulantDiagnosesRepository> repositoryProvider;

  public AmbulantDiagnosesInteractor_Factory(
      Provider<AmbulantDiagnosesRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public AmbulantDiagnosesInteractor get() {
    return provideInstance(repositoryProvider);
  }

  public static AmbulantDiagnosesInteractor provideInstance(
      Provider<AmbulantDiagnosesRepository> repositoryProvider) {
    return new AmbulantDiagnosesInteractor(repositoryProvider.get());
  }

  // Stores the provider without calling it, so no repository is requested until get() runs.
  public static AmbulantDiagnosesInteractor_Factory create(
      Provider<AmbulantDiagnosesRepository> repositoryProvider) {
    return new AmbulantDiagnosesInteractor_Factory(repositoryProvider);
  }

  // Constructs the interactor directly from a repository already in hand.
  public static AmbulantDiagnosesInteractor newAmbulantDiagnosesInteractor(
      AmbulantDiagnosesRepository repository) {
    return new AmbulantDiagnosesInteractor(repository);
  }
}
