package com.ibm.ega.notification.data.repository.notification;

import com.ibm.ega.android.common.Cache;
import com.ibm.ega.notification.model.item.NotificationItem;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a NotificationRepository. The cache is typed Cache<? super String, NotificationItem>, so
 * a cache keyed by String or by any supertype of String fits.
 */
public final class NotificationRepository_Factory implements Factory<NotificationRepository> {
  private final Provider<Cache<? super String, NotificationItem>> cacheProvider;

  private final Provider<NotificationNetworkDataSource> networkDataSourceProvider;

  public NotificationRepository_Factory(
      Provider<Cache<? super String, NotificationItem>> cacheProvider,
      Provider<NotificationNetworkDataSource> networkDataSourceProvider) {
    this.cacheProvider = cacheProvider;
    this.networkDataSourceProvider = networkDataSourceProvider;
  }

  @Override
  public NotificationRepository get() {
    return provideInstance(cacheProvider, networkDataSourceProvider);
  }

  /**
   * Each call pulls the cache and the network data source from their providers again. Whether
   * repositories share them depends on the scoping upstream.
   */
  public static NotificationRepository provideInstance(
      Provider<Cache<? super String, NotificationItem>> cacheProvider,
      Provider<NotificationNetworkDataSource> networkDataSourceProvider) {
    return new NotificationRepository(cacheProvider.get(), networkDataSourceProvider.get());
  }

  public static NotificationRepository_Factory create(
      Provider<Cache<? super String, NotificationItem>> cacheProvider,
      Provider<NotificationNetworkDataSource> networkDataSourceProvider) {
    return new NotificationRepository_Factory(cacheProvider, networkDataSourceProvider);
  }

  public static NotificationRepository newNotificationRepository(
      Cache<? super String, NotificationItem> cache,
      NotificationNetworkDataSource networkDataSource) {
    return new NotificationRepository(cache, networkDataSource);
  }
}
