/*
 * Supplies the NotificationItem cache keyed by String from ProviderModule.provideCache, which
 * takes no inputs, so this factory holds only the module. Every get() calls the module method
 * again and null-checks the result. Callers that want one shared cache must scope the factory, as
 * the component does with DoubleCheck.
 */
package com.ibm.ega.notification.di;

import com.ibm.ega.android.common.Cache;
import com.ibm.ega.notification.model.item.NotificationItem;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NotificationModule_ProviderModule_ProvideCacheFactory
    implements Factory<Cache<? super String, NotificationItem>> {
  private final NotificationModule.ProviderModule module;

  public NotificationModule_ProviderModule_ProvideCacheFactory(
      NotificationModule.ProviderModule module) {
    this.module = module;
  }

  @Override
  public Cache<? super String, NotificationItem> get() {
    return provideInstance(module);
  }

  public static Cache<? super String, NotificationItem> provideInstance(
      NotificationModule.ProviderModule module) {
    return proxyProvideCache(module);
  }

  public static NotificationModule_ProviderModule_ProvideCacheFactory create(
      NotificationModule.ProviderModule module) {
    return new NotificationModule_ProviderModule_ProvideCacheFactory(module);
  }

  /**
   * A null from provideCache becomes a NullPointerException here instead of a null cache reaching
   * the repository.
   */
  public static Cache<? super String, NotificationItem> proxyProvideCache(
      NotificationModule.ProviderModule instance) {
    return Preconditions.checkNotNull(
        instance.provideCache(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
