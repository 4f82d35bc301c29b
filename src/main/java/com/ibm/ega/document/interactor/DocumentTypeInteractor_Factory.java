/*
 * Builds DocumentTypeInteractor instances the same way the source-interactor factory builds its
 * interactors. One DocumentTypeRepository provider is stored, and each get() resolves it through
 * provideInstance to build a new interactor.
 */
package com.ibm.ega.document.interactor;

import com.ibm.ega.document.data.repository.types.DocumentTypeRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DocumentTypeInteractor_Factory implements Factory<DocumentTypeInteractor> {
  private final Provider<DocumentTypeRepository> repositoryProvider;

  public DocumentTypeInteractor_Factory(Provider<DocumentTypeRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public DocumentTypeInteractor get() {
    return provideInstance(repositoryProvider);
  }

  public static DocumentTypeInteractor provideInstance(
      Provider<DocumentTypeRepository> repositoryProvider) {
    return new DocumentTypeInteractor(repositoryProvider.get());
  }

  public static DocumentTypeInteractor_Factory create(
      Provider<DocumentTypeRepository> repositoryProvider) {
    return new DocumentTypeInteractor_Factory(repositoryProvider);
  }

  /**
   * Bypasses Provider resolution entirely, and nothing here checks the repository for null, so the
   * caller must pass one.
   */
  public static DocumentTypeInteractor newDocumentTypeInteractor(
      DocumentTypeRepository repository) {
    return new DocumentTypeInteractor(repository);
  }
}
