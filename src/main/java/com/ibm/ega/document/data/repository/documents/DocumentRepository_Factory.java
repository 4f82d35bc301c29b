/*
 * Creates DocumentRepository objects from four dependencies: a network data source, a cache of
 * Document values, a medical-case interactor and a feature-toggle interactor. Each get resolves
 * the four providers through provideInstance and builds a new repository. create merely wraps the
 * providers, and newDocumentRepository accepts objects that are already resolved.
 */
package com.ibm.ega.document.data.repository.documents;

import com.ibm.ega.android.common.Cache;
import com.ibm.ega.android.communication.interactor.toggle.EgaFeatureToggleInteractor;
import com.ibm.ega.document.models.document.Document;
import com.ibm.ega.medicalcase.EgaMedicalCaseInteractor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DocumentRepository_Factory implements Factory<DocumentRepository> {
  private final Provider<DocumentNetworkDataSource> networkDataSourceProvider;

  /**
   * The cache key type is declared as ? super String, so any cache keyed by String or by a
   * supertype such as Object fits, as long as it stores Document values.
   */
  private final Provider<Cache<? super String, Document>> cacheDataSourceProvider;

  private final Provider<EgaMedicalCaseInteractor> medicalCaseInteractorProvider;

  private final Provider<EgaFeatureToggleInteractor> toggleInteractorProvider;

  public DocumentRepository_Factory(
      Provider<DocumentNetworkDataSource> networkDataSourceProvider,
      Provider<Cache<? super String, Document>> cacheDataSourceProvider,
      Provider<EgaMedicalCaseInteractor> medicalCaseInteractorProvider,
      Provider<EgaFeatureToggleInteractor> toggleInteractorProvider) {
    this.networkDataSourceProvider = networkDataSourceProvider;
    this.cacheDataSourceProvider = cacheDataSourceProvider;
    this.medicalCaseInteractorProvider = medicalCaseInteractorProvider;
    this.toggleInteractorProvider = toggleInteractorProvider;
  }

  @Override
  public DocumentRepository get() {
    // Nothing is memoised here, so two calls give two repositories, each built from whatever the
    // providers return at that moment.
    return provideInstance(networkDataSourceProvider, cacheDataSourceProvider, medicalCaseInteractorProvider, toggleInteractorProvider);
  }

  public static DocumentRepository provideInstance(
      Provider<DocumentNetworkDataSource> networkDataSourceProvider,
      Provider<Cache<? super String, Document>> cacheDataSourceProvider,
      Provider<EgaMedicalCaseInteractor> medicalCaseInteractorProvider,
      Provider<EgaFeatureToggleInteractor> toggleInteractorProvider) {
    // Providers are resolved in argument order: network source, cache, medical-case interactor,
    // toggle interactor.
    return new DocumentRepository(networkDataSourceProvider.get(), cacheDataSourceProvider.get(), medicalCaseInteractorProvider.get(), toggleInteractorProvider.get());
  }

  public static DocumentRepository_Factory create(
      Provider<DocumentNetworkDataSource> networkDataSourceProvider,
      Provider<Cache<? super String, Document>> cacheDataSourceProvider,
      Provider<EgaMedicalCaseInteractor> medicalCaseInteractorProvider,
      Provider<EgaFeatureToggleInteractor> toggleInteractorProvider) {
    return new DocumentRepository_Factory(networkDataSourceProvider, cacheDataSourceProvider, medicalCaseInteractorProvider, toggleInteractorProvider);
  }

  /**
   * Takes the same four dependencies already resolved, for building a repository without provider
   * lookups.
   */
  public static DocumentRepository newDocumentRepository(
      DocumentNetworkDataSource networkDataSource,
      Cache<? super String, Document> cacheDataSource, EgaMedicalCaseInteractor medicalCaseInteractor,
      EgaFeatureToggleInteractor toggleInteractor) {
    return new DocumentRepository(networkDataSource, cacheDataSource, medicalCaseInteractor, toggleInteractor);
  }
}
