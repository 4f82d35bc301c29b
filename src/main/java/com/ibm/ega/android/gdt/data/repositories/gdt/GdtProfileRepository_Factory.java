/*
 * Supplies GdtProfileRepository objects for dependency injection by joining a
 * GdtProfileNetworkDataSource with a cache of GdtProfile values keyed by String or a supertype of
 * it. get() takes one value from each provider, network first, and passes them in that order to
 * the repository constructor. create() and newGdtProfileRepository offer the same construction
 * from providers or from ready objects.
 */
package com.ibm.ega.android.gdt.data.repositories.gdt;

import com.ibm.ega.android.common.Cache;
import com.ibm.ega.android.gdt.models.item.GdtProfile;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GdtProfileRepository_Factory implements Factory<GdtProfileRepository> {
  private final Provider<GdtProfileNetworkDataSource> networkProvider;

  /**
   * The wildcard lets any cache whose key type is String or wider, such as Object, be bound here.
   */
  private final Provider<Cache<? super String, GdtProfile>> cacheProvider;

  public GdtProfileRepository_Factory(Provider<GdtProfileNetworkDataSource> networkProvider,
      Provider<Cache<? super String, GdtProfile>> cacheProvider) {
    this.networkProvider = networkProvider;
    this.cacheProvider = cacheProvider;
  }

  @Override
  public GdtProfileRepository get() {
    return provideInstance(networkProvider, cacheProvider);
  }

  public static GdtProfileRepository provideInstance(
      Provider<GdtProfileNetworkDataSource> networkProvider,
      Provider<Cache<? super String, GdtProfile>> cacheProvider) {
    return new GdtProfileRepository(networkProvider.get(), cacheProvider.get());
  }

  public static GdtProfileRepository_Factory create(
      Provider<GdtProfileNetworkDataSource> networkProvider,
      Provider<Cache<? super String, GdtProfile>> cacheProvider) {
    return new GdtProfileRepository_Factory(networkProvider, cacheProvider);
  }

  public static GdtProfileRepository newGdtProfileRepository(GdtProfileNetworkDataSource network,
      Cache<? super String, GdtProfile> cache) {
    return new GdtProfileRepository(network, cache);
  }
}
