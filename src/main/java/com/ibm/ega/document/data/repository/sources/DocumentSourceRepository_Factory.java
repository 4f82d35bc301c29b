/*
 * Supplies DocumentSourceRepository instances for Dagger from a DocumentSource cache provider and
 * a network data source provider, taken in that order. This is the reverse of the KV-Connect
 * wrapper factory's order. Each get() goes through provideInstance and resolves both providers
 * anew. It returns a new repository every time unless the factory is wrapped in a caching
 * provider.
 */
package com.ibm.ega.document.data.repository.sources;

import com.ibm.ega.android.common.Cache;
import com.ibm.ega.document.models.document.DocumentSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DocumentSourceRepository_Factory
    implements Factory<DocumentSourceRepository> {
  private final Provider<Cache<? super String, DocumentSource>> cacheProvider;

  private final Provider<DocumentSourceNetworkDataSource> networkProvider;

  public DocumentSourceRepository_Factory(
      Provider<Cache<? super String, DocumentSource>> cacheProvider,
      Provider<DocumentSourceNetworkDataSource> networkProvider) {
    this.cacheProvider = cacheProvider;
    this.networkProvider = networkProvider;
  }

  @Override
  public DocumentSourceRepository get() {
    return provideInstance(cacheProvider, networkProvider);
  }

  public static DocumentSourceRepository provideInstance(
      Provider<Cache<? super String, DocumentSource>> cacheProvider,
      Provider<DocumentSourceNetworkDataSource> networkProvider) {
    return new DocumentSourceRepository(
        cacheProvider.get(),
        networkProvider.get()
    );
  }

  public static DocumentSourceRepository_Factory create(
      Provider<Cache<? super String, DocumentSource>> cacheProvider,
      Provider<DocumentSourceNetworkDataSource> networkProvider) {
    return new DocumentSourceRepository_Factory(cacheProvider, networkProvider);
  }

  /**
   * Constructs directly from ready dependencies with no provider lookup; the cache comes first,
   * matching the repository constructor.
   */
  public static DocumentSourceRepository newDocumentSourceRepository(
      Cache<? super String, DocumentSource> cache, DocumentSourceNetworkDataSource network) {
    return new DocumentSourceRepository(cache, network);
  }
}
