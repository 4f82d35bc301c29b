/*
 * Builds ProcedureConsentInteractor instances from a Provider of ActivityDefinitionRepository, the
 * same repository type the activity-definition interactor factory takes. get forwards to
 * provideInstance, which resolves the repository and constructs a fresh interactor per call.
 * create only stores the provider, and newProcedureConsentInteractor takes an already resolved
 * repository.
 */
package com.ibm.ega.android.procedure.interactor;

import com.ibm.ega.android.communication.data.repositories.activitydefinition.ActivityDefinitionRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProcedureConsentInteractor_Factory implements Factory<ProcedureConsentInteractor> {

  /**
   * Kept unresolved so the repository is looked up lazily, once per get call rather than when the
   * factory is constructed.
   */
  private final Provider<ActivityDefinitionRepository> repositoryProvider;

  public ProcedureConsentInteractor_Factory(Provider<ActivityDefinitionRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ProcedureConsentInteractor get() {
    return provideInstance(repositoryProvider);
  }

  public static ProcedureConsentInteractor provideInstance(
      Provider<ActivityDefinitionRepository> repositoryProvider) {
    return new ProcedureConsentInteractor(repositoryProvider.get());
  }

  public static ProcedureConsentInteractor_Factory create(
      Provider<ActivityDefinitionRepository> repositoryProvider) {
    return new ProcedureConsentInteractor_Factory(repositoryProvider);
  }

  public static ProcedureConsentInteractor newProcedureConsentInteractor(
      ActivityDefinitionRepository repository) {
    return new ProcedureConsentInteractor(repository);
  }
}
