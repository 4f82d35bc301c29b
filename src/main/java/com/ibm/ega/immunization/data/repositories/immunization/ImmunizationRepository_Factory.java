/*
 * Builds ImmunizationRepository objects from a network data source provider and a cache provider.
 * get() delegates to provideInstance, which reads the network provider before the cache provider
 * and passes both to the repository constructor. Here the network comes first, the reverse of the
 * group and reason code factories. create wraps providers, and newImmunizationRepository takes
 * ready objects.
 */
package com.ibm.ega.immunization.data.repositories.immunization;

import com.ibm.ega.android.common.Cache;
import com.ibm.ega.immunization.models.immunization.Immunization;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ImmunizationRepository_Factory implements Factory<ImmunizationRepository> {
  private final Provider<ImmunizationNetworkDataSource> networkProvider;
  /**
   * The key type may be String or a supertype, so a more broadly keyed cache is accepted.
   */
  private final Provider<Cache<? super String, Immunization>> cacheProvider;

  public ImmunizationRepository_Factory(Provider<ImmunizationNetworkDataSource> networkProvider,
                                        Provider<Cache<? super String, Immunization>> cacheProvider) {

    this.networkProvider = networkProvider;
    // Only the providers are stored, so constructing the factory triggers no network or cache
    // setup.
    this.cacheProvider = cacheProvider;
  }

  @Override
  public ImmunizationRepository get() {
    return provideInstance(networkProvider, cacheProvider);
  }

  public static ImmunizationRepository provideInstance(Provider<ImmunizationNetworkDataSource> networkProvider,
                                                      Provider<Cache<? super String, Immunization>> cacheProvider) {
    // A new repository is built on each call; whether repositories share state depends on the
    // instances the providers return.
    return new ImmunizationRepository(networkProvider.get(), cacheProvider.get());
  }

  public static ImmunizationRepository_Factory create(Provider<ImmunizationNetworkDataSource> networkProvider,
                                                     Provider<Cache<? super String, Immunization>> cacheProvider) {
    return new ImmunizationRepository_Factory(networkProvider, cacheProvider);
  }

  public static ImmunizationRepository newImmunizationRepository(
      ImmunizationNetworkDataSource network,
      Cache<? super String, Immunization> cache) {
    return new ImmunizationRepository(network, cache);
  }
}
