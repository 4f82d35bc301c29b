/*
 * Assembles DataTransferRepository from four dependencies: a network data source, a create data
 * source, a cache of single DataTransferState values and a cache of state lists, both caches keyed
 * by String or a supertype. get delegates to provideInstance, which resolves every provider and
 * calls the constructor anew, so nothing is cached here. newDataTransferRepository does the same
 * from values the caller has already resolved.
 */
package com.ibm.ega.android.datatransfer.data.repositories;

import com.ibm.ega.android.common.Cache;
import com.ibm.ega.android.datatransfer.models.DataTransferState;

import dagger.internal.Factory;

import java.util.List;

import javax.inject.Provider;

public final class DataTransferRepository_Factory implements Factory<DataTransferRepository> {
  private final Provider<DataTransferNetworkDataSource> networkProvider;

  /**
   * Single-state cache; its keys are Strings or a supertype of String.
   */
  private final Provider<Cache<? super String, DataTransferState>> cacheProvider;

  private final Provider<DataTransferCreateDataSource> createDataSourceProvider;

  /**
   * Holds whole lists of states under one String key, kept apart from the single-state cache
   * above.
   */
  private final Provider<Cache<? super String, List<DataTransferState>>> cacheListWithFilterProvider;

  public DataTransferRepository_Factory(
      Provider<DataTransferNetworkDataSource> networkProvider,
      Provider<Cache<? super String, DataTransferState>> cacheProvider,
      Provider<DataTransferCreateDataSource> createDataSourceProvider,
      Provider<Cache<? super String, List<DataTransferState>>> cacheListWithFilterProvider) {
    this.networkProvider = networkProvider;
    this.cacheProvider = cacheProvider;
    this.createDataSourceProvider = createDataSourceProvider;
    this.cacheListWithFilterProvider = cacheListWithFilterProvider;
  }

  @Override
  public DataTransferRepository get() {
    return provideInstance(
        networkProvider, cacheProvider, createDataSourceProvider, cacheListWithFilterProvider);
  }

  public static DataTransferRepository provideInstance(
      Provider<DataTransferNetworkDataSource> networkProvider,
      Provider<Cache<? super String, DataTransferState>> cacheProvider,
      Provider<DataTransferCreateDataSource> createDataSourceProvider,
      Provider<Cache<? super String, List<DataTransferState>>> cacheListWithFilterProvider) {
    // Each call resolves all four providers, so an unscoped provider passed in yields fresh
    // dependencies for every repository.
    return new DataTransferRepository(
        networkProvider.get(),
        cacheProvider.get(),
        createDataSourceProvider.get(),
        cacheListWithFilterProvider.get());
  }

  public static DataTransferRepository_Factory create(
      Provider<DataTransferNetworkDataSource> networkProvider,
      Provider<Cache<? super String, DataTransferState>> cacheProvider,
      Provider<DataTransferCreateDataSource> createDataSourceProvider,
      Provider<Cache<? super String, List<DataTransferState>>> cacheListWithFilterProvider) {
    return new DataTransferRepository_Factory(
        networkProvider, cacheProvider, createDataSourceProvider, cacheListWithFilterProvider);
  }

  /**
   * Direct construction for callers holding resolved dependencies; no provider is consulted.
   */
  public static DataTransferRepository newDataTransferRepository(
      DataTransferNetworkDataSource networkDataSource,
      Cache<? super String, DataTransferState> cache,
      DataTransferCreateDataSource createDataSource,
      Cache<? super String, List<DataTransferState>> cacheListWithFilter) {
    return new DataTransferRepository(
        networkDataSource, cache, createDataSource, cacheListWithFilter);
  }
}
