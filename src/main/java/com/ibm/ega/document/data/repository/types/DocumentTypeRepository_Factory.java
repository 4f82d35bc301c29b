/*
 * Creates DocumentTypeRepository objects for Dagger from a document-type cache and a network data
 * source. get() forwards both stored providers to provideInstance, which calls each provider once,
 * cache first, and passes the results to the repository constructor. No instance is kept, so each
 * call yields a new repository.
 */
package com.ibm.ega.document.data.repository.types;

import com.ibm.ega.android.common.Cache;
import com.ibm.ega.document.models.document.DocumentType;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DocumentTypeRepository_Factory
    implements Factory<DocumentTypeRepository> {
  private final Provider<Cache<? super String, DocumentType>> cacheProvider;

  private final Provider<DocumentTypeNetworkDataSource> networkProvider;

  public DocumentTypeRepository_Factory(
      Provider<Cache<? super String, DocumentType>> cacheProvider,
      Provider<DocumentTypeNetworkDataSource> networkProvider) {
    this.cacheProvider = cacheProvider;
    this.networkProvider = networkProvider;
  }

  @Override
  public DocumentTypeRepository get() {
    return provideInstance(cacheProvider, networkProvider);
  }

  public static DocumentTypeRepository provideInstance(
      Provider<Cache<? super String, DocumentType>> cacheProvider,
      Provider<DocumentTypeNetworkDataSource> networkProvider) {
    return new DocumentTypeRepository(
        cacheProvider.get(),
        networkProvider.get()
    );
  }

  /**
   * Static entry point used by the document component; it only stores the providers, so nothing is
   * resolved until get() runs.
   */
  public static DocumentTypeRepository_Factory create(
      Provider<Cache<? super String, DocumentType>> cacheProvider,
      Provider<DocumentTypeNetworkDataSource> networkProvider) {
    return new DocumentTypeRepository_Factory(cacheProvider, networkProvider);
  }

  public static DocumentTypeRepository newDocumentTypeRepository(
      Cache<? super String, DocumentType> cache, DocumentTypeNetworkDataSource network) {
    return new DocumentTypeRepository(cache, network);
  }
}
