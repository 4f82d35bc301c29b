/*
 * Supplies CancellationRepository instances to Dagger from a provider of
 * CancellationNetworkDataSource. get() routes through provideInstance, which pulls one data source
 * from the provider per call and passes it to a new repository. create() stores the provider
 * unresolved, and newCancellationRepository takes a data source already in hand.
 */
package com.ibm.ega.android.profile.data.repositories.cancellation;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CancellationRepository_Factory implements Factory<CancellationRepository> {
  private final Provider<CancellationNetworkDataSource> cancellationNetworkDataSourceProvider;

  public CancellationRepository_Factory(
      Provider<CancellationNetworkDataSource> cancellationNetworkDataSourceProvider) {
    this.cancellationNetworkDataSourceProvider = cancellationNetworkDataSourceProvider;
  }

  @Override
  public CancellationRepository get() {
    return provideInstance(cancellationNetworkDataSourceProvider);
  }

  public static CancellationRepository provideInstance(
      Provider<CancellationNetworkDataSource> cancellationNetworkDataSourceProvider) {
    // Resolving the provider here rather than at factory creation defers building the network data
    // source until a repository is requested.
    return new CancellationRepository(cancellationNetworkDataSourceProvider.get());
  }

  public static CancellationRepository_Factory create(
      Provider<CancellationNetworkDataSource> cancellationNetworkDataSourceProvider) {
    return new CancellationRepository_Factory(cancellationNetworkDataSourceProvider);
  }

  public static CancellationRepository newCancellationRepository(
      CancellationNetworkDataSource cancellationNetworkDataSource) {
    return new CancellationRepository(cancellationNetworkDataSource);
  }
}
