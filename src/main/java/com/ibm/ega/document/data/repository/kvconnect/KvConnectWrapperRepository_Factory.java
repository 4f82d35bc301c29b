/*
 * Builds KvConnectWrapperRepository instances for Dagger from two providers: a network data source
 * and a String-keyed cache. get() delegates to provideInstance, which resolves both providers on
 * every call and constructs a new repository. Reuse of one instance comes only from the caller
 * wrapping this factory, as the document component does with DoubleCheck.
 */
package com.ibm.ega.document.data.repository.kvconnect;

import com.ibm.ega.android.common.Cache;
import com.ibm.ega.document.models.kvconnect.KvConnectWrapperResource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class KvConnectWrapperRepository_Factory
    implements Factory<KvConnectWrapperRepository> {
  private final Provider<KvConnectWrapperNetworkDataSource> networkProvider;

  /**
   * The wildcard lets a cache keyed by String or by any supertype of String be supplied.
   */
  private final Provider<Cache<? super String, KvConnectWrapperResource>> cacheProvider;

  public KvConnectWrapperRepository_Factory(
      Provider<KvConnectWrapperNetworkDataSource> networkProvider,
      Provider<Cache<? super String, KvConnectWrapperResource>> cacheProvider) {
    this.networkProvider = networkProvider;
    this.cacheProvider = cacheProvider;
  }

  @Override
  public KvConnectWrapperRepository get() {
    return provideInstance(networkProvider, cacheProvider);
  }

  public static KvConnectWrapperRepository provideInstance(
      Provider<KvConnectWrapperNetworkDataSource> networkProvider,
      Provider<Cache<? super String, KvConnectWrapperResource>> cacheProvider) {
    // Arguments are evaluated left to right, so the network provider is resolved before the cache
    // provider.
    return new KvConnectWrapperRepository(
        networkProvider.get(),
        cacheProvider.get()
    );
  }

  public static KvConnectWrapperRepository_Factory create(
      Provider<KvConnectWrapperNetworkDataSource> networkProvider,
      Provider<Cache<? super String, KvConnectWrapperResource>> cacheProvider) {
    return new KvConnectWrapperRepository_Factory(networkProvider, cacheProvider);
  }

  /**
   * Skips provider lookup for callers that already hold both dependencies.
   */
  public static KvConnectWrapperRepository newKvConnectWrapperRepository(
      KvConnectWrapperNetworkDataSource network,
      Cache<? super String, KvConnectWrapperResource> cache) {
    return new KvConnectWrapperRepository(network, cache);
  }
}
