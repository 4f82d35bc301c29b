/*
 * Builds a CareProviderRepository from a CareProviderNetworkDataSource and a String-keyed
 * CareProvider cache, through the module's provideCareProviderRepository. get() passes the stored
 * Providers to provideInstance, which resolves them and calls proxyProvideCareProviderRepository.
 * A null repository from the module is turned into a NullPointerException there. Nothing is
 * cached, so each get() calls the module again with freshly resolved dependencies.
 */
package com.ibm.ega.android.datatransfer.di;

import com.ibm.ega.android.common.Cache;
import com.ibm.ega.android.datatransfer.data.repositories.CareProviderNetworkDataSource;
import com.ibm.ega.android.datatransfer.data.repositories.CareProviderRepository;
import com.ibm.ega.android.datatransfer.models.CareProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataTransferModule_ProviderModule_ProvideCareProviderRepositoryFactory
    implements Factory<CareProviderRepository> {
  private final DataTransferModule.ProviderModule module;

  /**
   * A single Provider supplies two parameters of the module method: the data source and the
   * network argument.
   */
  private final Provider<CareProviderNetworkDataSource>
      careProviderNetworkDataSourceAndNetworkProvider;

  /**
   * The key type ? super String lets a cache keyed by String, or by a supertype such as Object,
   * fill this binding.
   */
  private final Provider<Cache<? super String, CareProvider>> cacheProvider;

  public DataTransferModule_ProviderModule_ProvideCareProviderRepositoryFactory(
      DataTransferModule.ProviderModule module,
      Provider<CareProviderNetworkDataSource> careProviderNetworkDataSourceAndNetworkProvider,
      Provider<Cache<? super String, CareProvider>> cacheProvider) {
    this.module = module;
    this.careProviderNetworkDataSourceAndNetworkProvider =
        careProviderNetworkDataSourceAndNetworkProvider;
    this.cacheProvider = cacheProvider;
  }

  @Override
  public CareProviderRepository get() {
    return provideInstance(
        module,
        careProviderNetworkDataSourceAndNetworkProvider,
        cacheProvider);
  }

  public static CareProviderRepository provideInstance(
      DataTransferModule.ProviderModule module,
      Provider<CareProviderNetworkDataSource> careProviderNetworkDataSourceAndNetworkProvider,
      Provider<Cache<? super String, CareProvider>> cacheProvider) {
    // The data source Provider's get() runs twice, once before and once after the cache. With an
    // unscoped binding the first and fourth arguments can be two distinct objects. A scoped
    // binding gives the same instance for both.
    return proxyProvideCareProviderRepository(
        module,
        careProviderNetworkDataSourceAndNetworkProvider.get(),
        cacheProvider.get(),
        careProviderNetworkDataSourceAndNetworkProvider.get());
  }

  public static DataTransferModule_ProviderModule_ProvideCareProviderRepositoryFactory create(
      DataTransferModule.ProviderModule module,
      Provider<CareProviderNetworkDataSource> careProviderNetworkDataSourceAndNetworkProvider,
      Provider<Cache<? super String, CareProvider>> cacheProvider) {
    return new DataTransferModule_ProviderModule_ProvideCareProviderRepositoryFactory(
        module, careProviderNetworkDataSourceAndNetworkProvider, cacheProvider);
  }

  /**
   * The module receives a data source twice, as careProviderNetworkDataSource and as network. A
   * null return makes checkNotNull throw NullPointerException.
   */
  public static CareProviderRepository proxyProvideCareProviderRepository(
      DataTransferModule.ProviderModule instance,
      CareProviderNetworkDataSource careProviderNetworkDataSource,
      Cache<? super String, CareProvider> cache,
      CareProviderNetworkDataSource network) {
    return Preconditions.checkNotNull(
        instance.provideCareProviderRepository(careProviderNetworkDataSource, cache, network),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
