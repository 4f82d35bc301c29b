/*
 * Builds DocumentInteractorImpl objects for Dagger's dependency graph from three injected
 * providers. The constructor and create() only store the providers, and nothing is resolved until
 * get() runs. get() hands off to the static provideInstance, so the same construction path can be
 * reached without a factory object. newDocumentInteractorImpl skips providers entirely and builds
 * the interactor from dependencies the caller already holds.
 */
package com.ibm.ega.document.interactor;

import com.ibm.ega.android.communication.interactor.toggle.EgaFeatureToggleInteractor;
import com.ibm.ega.document.data.repository.documents.DocumentRepository;
import com.ibm.ega.medicalcase.EgaMedicalCaseInteractor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DocumentInteractorImpl_Factory implements Factory<DocumentInteractorImpl> {
  /**
   * Resolved again on every get(); whether that yields a shared or a new repository depends on how
   * the supplied Provider is bound.
   */
  private final Provider<DocumentRepository> documentRepositoryProvider;

  private final Provider<EgaMedicalCaseInteractor> medicalCaseInteractorProvider;

  private final Provider<EgaFeatureToggleInteractor> toggleInteractorProvider;

  public DocumentInteractorImpl_Factory(
      Provider<DocumentRepository> documentRepositoryProvider,
      Provider<EgaMedicalCaseInteractor> medicalCaseInteractorProvider,
      Provider<EgaFeatureToggleInteractor> toggleInteractorProvider) {
    this.documentRepositoryProvider = documentRepositoryProvider;
    this.medicalCaseInteractorProvider = medicalCaseInteractorProvider;
    this.toggleInteractorProvider = toggleInteractorProvider;
  }

  @Override
  public DocumentInteractorImpl get() {
    // Each call builds a new DocumentInteractorImpl, because the factory keeps no instance between
    // calls.
    return provideInstance(
        documentRepositoryProvider, medicalCaseInteractorProvider, toggleInteractorProvider);
  }

  public static DocumentInteractorImpl provideInstance(
      Provider<DocumentRepository> documentRepositoryProvider,
      Provider<EgaMedicalCaseInteractor> medicalCaseInteractorProvider,
      Provider<EgaFeatureToggleInteractor> toggleInteractorProvider) {
    // Arguments are passed by position in constructor order: repository, then medical-case
    // interactor, then toggle interactor. Adding or reordering a constructor parameter needs the
    // same change in the fields, in create() and in newDocumentInteractorImpl.
    return new DocumentInteractorImpl(
        documentRepositoryProvider.get(),
        medicalCaseInteractorProvider.get(),
        toggleInteractorProvider.get());
  }

  /**
   * Does the same as the public constructor, and neither checks its arguments, so a null provider
   * only shows up as a NullPointerException when get() calls it.
   */
  public static DocumentInteractorImpl_Factory create(
      Provider<DocumentRepository> documentRepositoryProvider,
      Provider<EgaMedicalCaseInteractor> medicalCaseInteractorProvider,
      Provider<EgaFeatureToggleInteractor> toggleInteractorProvider) {
    return new DocumentInteractorImpl_Factory(
        documentRepositoryProvider, medicalCaseInteractorProvider, toggleInteractorProvider);
  }

  public static DocumentInteractorImpl newDocumentInteractorImpl(
      DocumentRepository documentRepository,
      EgaMedicalCaseInteractor medicalCaseInteractor,
      EgaFeatureToggleInteractor toggleInteractor) {
    return new DocumentInteractorImpl(documentRepository, medicalCaseInteractor, toggleInteractor);
  }
}
