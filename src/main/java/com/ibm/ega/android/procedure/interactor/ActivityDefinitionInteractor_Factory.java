/*
 * Builds ActivityDefinitionInteractor instances from a Provider of ActivityDefinitionRepository.
 * The instance method get delegates to the static provideInstance, which resolves the repository
 * only at that moment. create wraps a provider without resolving it, and
 * newActivityDefinitionInteractor skips providers entirely for callers that already hold a
 * repository.
 */
package com.ibm.ega.android.procedure.interactor;

import com.ibm.ega.android.communication.data.repositories.activitydefinition.ActivityDefinitionRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ActivityDefinitionInteractor_Factory implements Factory<ActivityDefinitionInteractor> {

  private final Provider<ActivityDefinitionRepository> repositoryProvider;

  public ActivityDefinitionInteractor_Factory(Provider<ActivityDefinitionRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ActivityDefinitionInteractor get() {
    return provideInstance(repositoryProvider);
  }

  public static ActivityDefinitionInteractor provideInstance(
      Provider<ActivityDefinitionRepository> repositoryProvider) {
    // A new interactor is built on every call, so two get calls never return the same interactor
    // object.
    return new ActivityDefinitionInteractor(repositoryProvider.get());
  }

  public static ActivityDefinitionInteractor_Factory create(
      Provider<ActivityDefinitionRepository> repositoryProvider) {
    return new ActivityDefinitionInteractor_Factory(repositoryProvider);
  }

  public static ActivityDefinitionInteractor newActivityDefinitionInteractor(
      ActivityDefinitionRepository repository) {
    return new ActivityDefinitionInteractor(repository);
  }
}
