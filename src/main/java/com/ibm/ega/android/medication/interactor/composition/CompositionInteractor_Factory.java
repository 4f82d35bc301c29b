/*
 * Builds CompositionInteractor from a composition repository and a CompositionIdentifierProvider,
 * both held as providers. Because Dagger's Factory extends Provider,
 * CompositionIdentifierProvider_Factory can fill the second slot. get() resolves both and
 * constructs a new interactor.
 */
package com.ibm.ega.android.medication.interactor.composition;

import com.ibm.ega.android.medication.data.repositories.composition.CompositionRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CompositionInteractor_Factory implements Factory<CompositionInteractor> {
  private final Provider<CompositionRepository> repositoryProvider;

  /**
   * Stored unresolved; it is queried once per get() call.
   */
  private final Provider<CompositionIdentifierProvider> identifierProvider;

  public CompositionInteractor_Factory(Provider<CompositionRepository> repositoryProvider,
      Provider<CompositionIdentifierProvider> identifierProvider) {
    this.repositoryProvider = repositoryProvider;
    this.identifierProvider = identifierProvider;
  }

  @Override
  public CompositionInteractor get() {
    return provideInstance(repositoryProvider, identifierProvider);
  }

  public static CompositionInteractor provideInstance(
      Provider<CompositionRepository> repositoryProvider,
      Provider<CompositionIdentifierProvider> identifierProvider) {
    // The repository is resolved before the identifier provider, following argument order. Both
    // are requested again on every call, so two calls give two interactors.
    return new CompositionInteractor(repositoryProvider.get(), identifierProvider.get());
  }

  public static CompositionInteractor_Factory create(
      Provider<CompositionRepository> repositoryProvider,
      Provider<CompositionIdentifierProvider> identifierProvider) {
    return new CompositionInteractor_Factory(repositoryProvider, identifierProvider);
  }

  public static CompositionInteractor newCompositionInteractor(CompositionRepository repository,
      CompositionIdentifierProvider identifierProvider) {
    return new CompositionInteractor(repository, identifierProvider);
  }
}
