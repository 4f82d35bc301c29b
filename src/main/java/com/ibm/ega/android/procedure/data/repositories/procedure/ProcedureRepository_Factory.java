/*
 * Builds ProcedureRepository instances for Dagger from three providers: a network data source, a
 * cache of procedures, and a cache of procedures grouped by encounter. The factory only keeps the
 * providers. Each get() call resolves all three and passes them to the repository constructor, so
 * every call builds a new repository. The static helpers build a repository either from providers
 * or from instances that are already resolved.
 */
package com.ibm.ega.android.procedure.data.repositories.procedure;

import com.ibm.ega.android.common.Cache;
import com.ibm.ega.android.procedure.models.item.Procedure;
import com.ibm.ega.android.procedure.models.item.ProceduresByEncounter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProcedureRepository_Factory implements Factory<ProcedureRepository> {
  private final Provider<ProcedureNetworkDataSource> networkProvider;

  /**
   * The key type is String or a supertype of it, so the cache accepts String keys. The same bound
   * applies to the encounter cache below.
   */
  private final Provider<Cache<? super String, Procedure>> cacheProvider;

  private final Provider<Cache<? super String, ProceduresByEncounter>> encounterCacheProvider;

  public ProcedureRepository_Factory(Provider<ProcedureNetworkDataSource> networkProvider,
      Provider<Cache<? super String, Procedure>> cacheProvider,
      Provider<Cache<? super String, ProceduresByEncounter>> encounterCacheProvider) {
    this.networkProvider = networkProvider;
    this.cacheProvider = cacheProvider;
    this.encounterCacheProvider = encounterCacheProvider;
  }

  @Override
  public ProcedureRepository get() {
    return provideInstance(networkProvider, cacheProvider, encounterCacheProvider);
  }

  public static ProcedureRepository provideInstance(
      Provider<ProcedureNetworkDataSource> networkProvider,
      Provider<Cache<? super String, Procedure>> cacheProvider,
      Provider<Cache<? super String, ProceduresByEncounter>> encounterCacheProvider) {
    // The providers are resolved at call time, not when the factory is built. They are resolved in
    // argument order: network first, then the procedure cache, then the encounter cache.
    return new ProcedureRepository(networkProvider.get(), cacheProvider.get(), encounterCacheProvider.get());
  }

  public static ProcedureRepository_Factory create(
      Provider<ProcedureNetworkDataSource> networkProvider,
      Provider<Cache<? super String, Procedure>> cacheProvider,
      Provider<Cache<? super String, ProceduresByEncounter>> encounterCacheProvider) {
    return new ProcedureRepository_Factory(networkProvider, cacheProvider, encounterCacheProvider);
  }

  public static ProcedureRepository newProcedureRepository(ProcedureNetworkDataSource network,
      Cache<? super String, Procedure> cache,
      Cache<? super String, ProceduresByEncounter> encounterCache) {
    return new ProcedureRepository(network, cache, encounterCache);
  }
}
