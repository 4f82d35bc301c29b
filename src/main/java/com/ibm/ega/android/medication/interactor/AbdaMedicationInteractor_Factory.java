/*
 * Builds AbdaMedicationInteractor objects for Dagger. The factory keeps a provider of the
 * repository, and each get() call passes it to provideInstance, which pulls a repository from the
 * provider and hands it to a fresh interactor.
 */
package com.ibm.ega.android.medication.interactor;

import com.ibm.ega.android.medication.data.repositories.abda.AbdaMedicationRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AbdaMedicationInteractor_Factory
    implements Factory<AbdaMedicationInteractor> {
  private final Provider<AbdaMedicationRepository> repositoryProvider;

  public AbdaMedicationInteractor_Factory(
      Provider<AbdaMedicationRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public AbdaMedicationInteractor get() {
    return provideInstance(repositoryProvider);
  }

  public static AbdaMedicationInteractor provideInstance(
      Provider<AbdaMedicationRepository> repositoryProvider) {
    // A new interactor is made on every call, and its repository is whatever instance the provider
    // returns at that moment.
    return new AbdaMedicationInteractor(repositoryProvider.get());
  }

  public static AbdaMedicationInteractor_Factory create(
      Provider<AbdaMedicationRepository> repositoryProvider) {
    return new AbdaMedicationInteractor_Factory(repositoryProvider);
  }

  public static AbdaMedicationInteractor newAbdaMedicationInteractor(
      AbdaMedicationRepository repository) {
    return new AbdaMedicationInteractor(repository);
  }
}
