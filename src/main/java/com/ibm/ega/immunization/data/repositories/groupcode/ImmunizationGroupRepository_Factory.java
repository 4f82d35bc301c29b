/*
 * Builds ImmunizationGroupRepository objects from a cache provider and a network data source
 * provider. get() calls provideInstance, which reads the cache provider first, then the network
 * provider, and passes both to a new repository in that order. create builds the factory, and
 * newImmunizationGroupRepository takes both dependencies directly.
 */
package com.ibm.ega.immunization.data.repositories.groupcode;

import com.ibm.ega.android.common.Cache;
import com.ibm.ega.immunization.models.groupcode.item.ImmunizationGroup;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ImmunizationGroupRepository_Factory implements Factory<ImmunizationGroupRepository> {
  /**
   * The wildcard accepts a cache whose key type is String or any supertype of it, such as Object.
   */
  private final Provider<Cache<? super String, ImmunizationGroup>> cacheProvider;

  private final Provider<ImmunizationGroupNetworkDataSource> networkProvider;

  public ImmunizationGroupRepository_Factory(
      Provider<Cache<? super String, ImmunizationGroup>> cacheProvider,
      Provider<ImmunizationGroupNetworkDataSource> networkProvider) {
    this.cacheProvider = cacheProvider;
    // Neither provider is called here, so both dependencies are resolved only when get() runs.
    this.networkProvider = networkProvider;
  }

  @Override
  public ImmunizationGroupRepository get() {
    return provideInstance(cacheProvider, networkProvider);
  }

  public static ImmunizationGroupRepository provideInstance(
      Provider<Cache<? super String, ImmunizationGroup>> cacheProvider,
      Provider<ImmunizationGroupNetworkDataSource> networkProvider) {
    // Every call creates a new repository; any state shared between repositories exists only if
    // the providers return the same cache object.
    return new ImmunizationGroupRepository(cacheProvider.get(), networkProvider.get());
  }

  public static ImmunizationGroupRepository_Factory create(
      Provider<Cache<? super String, ImmunizationGroup>> cacheProvider,
      Provider<ImmunizationGroupNetworkDataSource> networkProvider) {
    return new ImmunizationGroupRepository_Factory(cacheProvider, networkProvider);
  }

  public static ImmunizationGroupRepository newImmunizationGroupRepository(
      Cache<? super String, ImmunizationGroup> cache,
      ImmunizationGroupNetworkDataSource network) {
    return new ImmunizationGroupRepository(cache, network);
  }
}
