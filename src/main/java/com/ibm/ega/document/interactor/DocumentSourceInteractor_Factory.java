/*
 * Supplies DocumentSourceInteractor instances from a single DocumentSourceRepository provider.
 * get() defers to provideInstance, which resolves the provider once per call and constructs a new
 * interactor, while newDocumentSourceInteractor takes a repository the caller has already
 * resolved.
 */
package com.ibm.ega.document.interactor;

import com.ibm.ega.document.data.repository.sources.DocumentSourceRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DocumentSourceInteractor_Factory
    implements Factory<DocumentSourceInteractor> {
  private final Provider<DocumentSourceRepository> repositoryProvider;

  public DocumentSourceInteractor_Factory(
      Provider<DocumentSourceRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public DocumentSourceInteractor get() {
    return provideInstance(repositoryProvider);
  }

  public static DocumentSourceInteractor provideInstance(
      Provider<DocumentSourceRepository> repositoryProvider) {
    // The repository is fetched each time an interactor is built, not when the factory is created,
    // so the binding behind repositoryProvider decides whether interactors share one repository.
    return new DocumentSourceInteractor(repositoryProvider.get());
  }

  public static DocumentSourceInteractor_Factory create(
      Provider<DocumentSourceRepository> repositoryProvider) {
    return new DocumentSourceInteractor_Factory(repositoryProvider);
  }

  public static DocumentSourceInteractor newDocumentSourceInteractor(
      DocumentSourceRepository repository) {
    return new DocumentSourceInteractor(repository);
  }
}
