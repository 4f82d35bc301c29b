/*
 * Builds SpecialtyRepository objects for Dagger by taking a cache and a network data source from
 * two providers and passing both to the repository constructor. The get() method hands its stored
 * providers to provideInstance. The create() method only wraps providers and resolves nothing
 * until get() runs. The newSpecialtyRepository method skips providers for callers that already
 * hold both parts.
 */
package com.ibm.ega.appointment.data.repositories.specialty;

import com.ibm.ega.android.common.Cache;
import com.ibm.ega.appointment.models.item.Specialty;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SpecialtyRepository_Factory implements Factory<SpecialtyRepository> {
  /**
   * The wildcard key type admits any cache whose key type is String or a supertype of it, such as
   * Object, so String keys can always be stored in it.
   */
  private final Provider<Cache<? super String, Specialty>> cacheProvider;

  private final Provider<SpecialtyNetworkDataSource> networkProvider;

  public SpecialtyRepository_Factory(
      Provider<Cache<? super String, Specialty>> cacheProvider,
      Provider<SpecialtyNetworkDataSource> networkProvider) {
    this.cacheProvider = cacheProvider;
    this.networkProvider = networkProvider;
  }

  @Override
  public SpecialtyRepository get() {
    return provideInstance(cacheProvider, networkProvider);
  }

  public static SpecialtyRepository provideInstance(
      Provider<Cache<? super String, Specialty>> cacheProvider,
      Provider<SpecialtyNetworkDataSource> networkProvider) {
    // Java evaluates the arguments left to right, so the cache provider is called before the
    // network provider. Every call builds a new repository and this factory keeps no instance.
    return new SpecialtyRepository(cacheProvider.get(), networkProvider.get());
  }

  public static SpecialtyRepository_Factory create(
      Provider<Cache<? super String, Specialty>> cacheProvider,
      Provider<SpecialtyNetworkDataSource> networkProvider) {
    return new SpecialtyRepository_Factory(cacheProvider, networkProvider);
  }

  public static SpecialtyRepository newSpecialtyRepository(
      Cache<? super String, Specialty> cache, SpecialtyNetworkDataSource network) {
    return new SpecialtyRepository(cache, network);
  }
}
