/*
 * Builds a SuggestionRepository from a network data source and a cache, each taken from its own
 * Provider. An instance keeps the two providers and asks them on every get(), while the static
 * methods let callers build either from providers or from ready-made values.
 */
package com.ibm.ega.condition.suggestion.data;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SuggestionRepository_Factory implements Factory<SuggestionRepository> {
  private final Provider<SuggestionNetworkDataSource> networkProvider;

  private final Provider<SuggestionCache> cacheProvider;

  public SuggestionRepository_Factory(
      Provider<SuggestionNetworkDataSource> networkProvider,
      Provider<SuggestionCache> cacheProvider) {
    this.networkProvider = networkProvider;
    this.cacheProvider = cacheProvider;
  }

  /**
   * Returns a new repository on each call. Whether the network source and cache are shared depends
   * on the providers passed in.
   */
  @Override public SuggestionRepository get() {
    return provideInstance(networkProvider, cacheProvider);
  }

  public static SuggestionRepository provideInstance(
      Provider<SuggestionNetworkDataSource> networkProvider,
      Provider<SuggestionCache> cacheProvider) {
    return new SuggestionRepository(networkProvider.get(), cacheProvider.get());
  }

  public static SuggestionRepository_Factory create(
      Provider<SuggestionNetworkDataSource> networkProvider,
      Provider<SuggestionCache> cacheProvider) {
    return new SuggestionRepository_Factory(networkProvider, cacheProvider);
  }

  public static SuggestionRepository newSuggestionRepository(
      SuggestionNetworkDataSource network, SuggestionCache cache) {
    return new SuggestionRepository(network, cache);
  }
}
