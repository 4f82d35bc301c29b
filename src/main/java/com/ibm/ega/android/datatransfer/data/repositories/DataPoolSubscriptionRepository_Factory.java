/*
 * Creates DataPoolSubscriptionRepository objects from a network data source and a cache keyed by
 * DataPool or any supertype of it. The factory only holds the two providers. Each get resolves
 * both and constructs a new repository, so sharing depends on the providers passed to create and
 * on any scoping wrapper around this factory.
 */
package com.ibm.ega.android.datatransfer.data.repositories;

import com.ibm.ega.android.common.Cache;
import com.ibm.ega.android.communication.models.items.DataPool;
import com.ibm.ega.android.datatransfer.models.DataPoolSubscription;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DataPoolSubscriptionRepository_Factory
    implements Factory<DataPoolSubscriptionRepository> {
  private final Provider<DataPoolSubscriptionNetworkDataSource> networkProvider;

  /**
   * The lower-bounded key type lets a cache that accepts broader keys than DataPool be injected
   * unchanged.
   */
  private final Provider<Cache<? super DataPool, DataPoolSubscription>> cacheProvider;

  public DataPoolSubscriptionRepository_Factory(
      Provider<DataPoolSubscriptionNetworkDataSource> networkProvider,
      Provider<Cache<? super DataPool, DataPoolSubscription>> cacheProvider) {
    this.networkProvider = networkProvider;
    this.cacheProvider = cacheProvider;
  }

  @Override
  public DataPoolSubscriptionRepository get() {
    return provideInstance(networkProvider, cacheProvider);
  }

  public static DataPoolSubscriptionRepository provideInstance(
      Provider<DataPoolSubscriptionNetworkDataSource> networkProvider,
      Provider<Cache<? super DataPool, DataPoolSubscription>> cacheProvider) {
    return new DataPoolSubscriptionRepository(networkProvider.get(), cacheProvider.get());
  }

  public static DataPoolSubscriptionRepository_Factory create(
      Provider<DataPoolSubscriptionNetworkDataSource> networkProvider,
      Provider<Cache<? super DataPool, DataPoolSubscription>> cacheProvider) {
    return new DataPoolSubscriptionRepository_Factory(networkProvider, cacheProvider);
  }

  public static DataPoolSubscriptionRepository newDataPoolSubscriptionRepository(
      DataPoolSubscriptionNetworkDataSource networkDataSource,
      Cache<? super DataPool, DataPoolSubscription> cache) {
    // Bypasses the providers for callers that already hold both resolved dependencies.
    return new DataPoolSubscriptionRepository(networkDataSource, cache);
  }
}
