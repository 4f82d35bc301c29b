/*
 * Builds OrganizationInteractor objects for Dagger's Factory interface from a Provider of
 * OrganisationRepository. Instances of the factory come from create, and each get call goes
 * through provideInstance. That method asks the provider for a repository at that moment and wraps
 * it in a fresh interactor.
 */
package com.ibm.ega.android.organization.interactor;

import com.ibm.ega.android.organization.data.repositories.OrganisationRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Factory code of {@link OrganizationInteractor}'s constructor
 */
public final class OrganizationInteractor_Factory implements Factory<OrganizationInteractor> {
  /**
   * Stored unresolved; only get triggers the lookup, so the repository's lifetime follows whatever
   * the provider returns.
   */
  private final Provider<OrganisationRepository> repositoryProvider;

  public OrganizationInteractor_Factory(
      Provider<OrganisationRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public OrganizationInteractor get() {
    return provideInstance(repositoryProvider);
  }

  public static OrganizationInteractor provideInstance(
      Provider<OrganisationRepository> repositoryProvider) {
    return new OrganizationInteractor(repositoryProvider.get());
  }

  public static OrganizationInteractor_Factory create(
      Provider<OrganisationRepository> repositoryProvider) {
    return new OrganizationInteractor_Factory(repositoryProvider);
  }

  public static OrganizationInteractor newOrganizationInteractor(
      OrganisationRepository repository) {
    return new OrganizationInteractor(repository);
  }
}
