/*
 * Builds ActivityDefinitionInteractor instances for a Dagger graph from an
 * ActivityDefinitionRepository. get() and provideInstance resolve the repository from its Provider
 * and construct a new interactor on each call. newActivityDefinitionInteractor takes an already
 * resolved repository and skips the Provider.
 */
package com.ibm.ega.immunization.interactor;

import com.ibm.ega.android.communication.data.repositories.activitydefinition.ActivityDefinitionRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ActivityDefinitionInteractor_Factory implements Factory<ActivityDefinitionInteractor> {
  private final Provider<ActivityDefinitionRepository> repositoryProvider;

  public ActivityDefinitionInteractor_Factory(
      Provider<ActivityDefinitionRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ActivityDefinitionInteractor get() {
    return provideInstance(repositoryProvider);
  }

  public static ActivityDefinitionInteractor provideInstance(
      Provider<ActivityDefinitionRepository> repositoryProvider) {
    // A fresh interactor is created on every call, and the repository it receives is whatever the
    // Provider returns at that moment.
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
