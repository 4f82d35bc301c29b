/*
 * Supplies CompositionTrackingInteractor instances through Dagger's Factory interface. The factory
 * keeps a repository provider and reads it only when get() runs, never when create() or the
 * constructor builds the factory.
 */
package com.ibm.ega.android.medication.interactor;

import com.ibm.ega.android.medication.data.repositories.compositiontracking.CompositionTrackingRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CompositionTrackingInteractor_Factory
    implements Factory<CompositionTrackingInteractor> {
  private final Provider<CompositionTrackingRepository> repositoryProvider;

  public CompositionTrackingInteractor_Factory(
      Provider<CompositionTrackingRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public CompositionTrackingInteractor get() {
    return provideInstance(repositoryProvider);
  }

  public static CompositionTrackingInteractor provideInstance(
      Provider<CompositionTrackingRepository> repositoryProvider) {
    // The repository is looked up here, so that lookup waits until an interactor is requested.
    // Each request creates a separate interactor.
    return new CompositionTrackingInteractor(repositoryProvider.get());
  }

  public static CompositionTrackingInteractor_Factory create(
      Provider<CompositionTrackingRepository> repositoryProvider) {
    return new CompositionTrackingInteractor_Factory(repositoryProvider);
  }

  /**
   * Builds an interactor from a repository the caller already holds, with no provider involved.
   */
  public static CompositionTrackingInteractor newCompositionTrackingInteractor(
      CompositionTrackingRepository repository) {
    return new CompositionTrackingInteractor(repository);
  }
}
