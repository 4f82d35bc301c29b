/*
 * Builds ImmunizationConsentInteractor instances for a Dagger graph, feeding each one the same
 * kind of ActivityDefinitionRepository that the activity definition interactor uses. get() runs
 * through provideInstance, which resolves the repository and constructs a new interactor.
 * newImmunizationConsentInteractor does the same from a repository the caller already holds.
 */
package com.ibm.ega.immunization.interactor;

import com.ibm.ega.android.communication.data.repositories.activitydefinition.ActivityDefinitionRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ImmunizationConsentInteractor_Factory implements Factory<ImmunizationConsentInteractor> {
  private final Provider<ActivityDefinitionRepository> repositoryProvider;

  public ImmunizationConsentInteractor_Factory(
      Provider<ActivityDefinitionRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ImmunizationConsentInteractor get() {
    return provideInstance(repositoryProvider);
  }

  public static ImmunizationConsentInteractor provideInstance(
      Provider<ActivityDefinitionRepository> repositoryProvider) {
    // No caching: each call yields a separate interactor instance, even when the Provider returns
    // the same repository.
    return new ImmunizationConsentInteractor(repositoryProvider.get());
  }

  public static ImmunizationConsentInteractor_Factory create(
      Provider<ActivityDefinitionRepository> repositoryProvider) {
    return new ImmunizationConsentInteractor_Factory(repositoryProvider);
  }

  public static ImmunizationConsentInteractor newImmunizationConsentInteractor(
      ActivityDefinitionRepository repository) {
    return new ImmunizationConsentInteractor(repository);
  }
}
