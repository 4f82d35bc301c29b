/*
 * Builds ReasonCodeRepository objects from a ReasonCodePlain cache provider and a network data
 * source provider. get() calls provideInstance, which reads the cache provider and then the
 * network provider and passes both to a new repository, cache first. create produces the factory,
 * and newReasonCodeRepository takes both dependencies directly.
 */
package com.ibm.ega.immunization.data.repositories.reasoncode;

import com.ibm.ega.android.common.Cache;
import com.ibm.ega.immunization.models.reasoncode.ReasonCodePlain;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReasonCodeRepository_Factory implements Factory<ReasonCodeRepository> {
  /**
   * A cache keyed by String or a supertype of String satisfies this type.
   */
  private final Provider<Cache<? super String, ReasonCodePlain>> cacheProvider;

  private final Provider<ReasonCodeNetworkDataSource> networkProvider;

  public ReasonCodeRepository_Factory(
      Provider<Cache<? super String, ReasonCodePlain>> cacheProvider,
      Provider<ReasonCodeNetworkDataSource> networkProvider) {
    this.cacheProvider = cacheProvider;
    // Storing the providers defers creating the cache and the network source until get().
    this.networkProvider = networkProvider;
  }

  @Override
  public ReasonCodeRepository get() {
    return provideInstance(cacheProvider, networkProvider);
  }

  public static ReasonCodeRepository provideInstance(
      Provider<Cache<? super String, ReasonCodePlain>> cacheProvider,
      Provider<ReasonCodeNetworkDataSource> networkProvider) {
    // A separate repository is returned on each call, and it shares any cache instance the
    // provider reuses.
    return new ReasonCodeRepository(cacheProvider.get(), networkProvider.get());
  }

  public static ReasonCodeRepository_Factory create(
      Provider<Cache<? super String, ReasonCodePlain>> cacheProvider,
      Provider<ReasonCodeNetworkDataSource> networkProvider) {
    return new ReasonCodeRepository_Factory(cacheProvider, networkProvider);
  }

  public static ReasonCodeRepository newReasonCodeRepository(
      Cache<? super String, ReasonCodePlain> cache,
      ReasonCodeNetworkDataSource network) {
    return new ReasonCodeRepository(cache, network);
  }
}
