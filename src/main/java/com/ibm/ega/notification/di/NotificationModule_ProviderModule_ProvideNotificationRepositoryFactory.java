/*
 * Supplies a NotificationRepository built by the ProviderModule from a NotificationItem cache and
 * a NotificationNetworkDataSource. get forwards the module and both providers to provideInstance,
 * which resolves the cache first and the data source second. It then calls the static proxy
 * method, which invokes provideNotificationRepository and rejects a null result. The data source
 * type taken here is the one that the network data source factory produces, so resolving a
 * repository can start that lookup chain.
 */
package com.ibm.ega.notification.di;

import com.ibm.ega.android.common.Cache;
import com.ibm.ega.notification.data.repository.notification.NotificationNetworkDataSource;
import com.ibm.ega.notification.data.repository.notification.NotificationRepository;
import com.ibm.ega.notification.model.item.NotificationItem;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NotificationModule_ProviderModule_ProvideNotificationRepositoryFactory implements Factory<NotificationRepository> {
  private final NotificationModule.ProviderModule module;

  /**
   * The lower-bounded wildcard accepts a cache keyed by String or any supertype of String, as long
   * as it holds NotificationItem values.
   */
  private final Provider<Cache<? super String, NotificationItem>> cacheProvider;

  private final Provider<NotificationNetworkDataSource> networkDataSourceProvider;

  public NotificationModule_ProviderModule_ProvideNotificationRepositoryFactory(
      NotificationModule.ProviderModule module,
      Provider<Cache<? super String, NotificationItem>> cacheProvider,
      Provider<NotificationNetworkDataSource> networkDataSourceProvider) {
    this.module = module;
    this.cacheProvider = cacheProvider;
    this.networkDataSourceProvider = networkDataSourceProvider;
  }

  @Override
  public NotificationRepository get() {
    return provideInstance(module, cacheProvider, networkDataSourceProvider);
  }

  public static NotificationRepository provideInstance(
      NotificationModule.ProviderModule module,
      Provider<Cache<? super String, NotificationItem>> cacheProvider,
      Provider<NotificationNetworkDataSource> networkDataSourceProvider) {
    // Arguments are evaluated left to right: the cache is resolved before the network data source,
    // and a throw from the cache lookup skips the data source.
    return proxyProvideNotificationRepository(module, cacheProvider.get(), networkDataSourceProvider.get());
  }

  public static NotificationModule_ProviderModule_ProvideNotificationRepositoryFactory create(
      NotificationModule.ProviderModule module,
      Provider<Cache<? super String, NotificationItem>> cacheProvider,
      Provider<NotificationNetworkDataSource> networkDataSourceProvider) {
    return new NotificationModule_ProviderModule_ProvideNotificationRepositoryFactory(module, cacheProvider, networkDataSourceProvider);
  }

  public static NotificationRepository proxyProvideNotificationRepository(
      NotificationModule.ProviderModule instance,
      Cache<? super String, NotificationItem> cache,
      NotificationNetworkDataSource networkDataSource) {
    // A null from provideNotificationRepository is turned into a NullPointerException with the
    // given message.
    return Preconditions.checkNotNull(instance.provideNotificationRepository(cache, networkDataSource), "Cannot return null from a non-@Nullable @Provides method");
  }
}
