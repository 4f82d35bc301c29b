/*
 * Supplies the cache that maps DataPool keys to DataPoolSubscription values by calling the
 * ProviderModule's provideDataPoolSubscriptionCache. The module method takes no arguments, so the
 * factory holds only the module. Each get() passes straight through provideInstance and
 * proxyProvideDataPoolSubscriptionCache, which rejects a null cache.
 */
package com.ibm.ega.android.datatransfer.di;

import com.ibm.ega.android.common.Cache;
import com.ibm.ega.android.communication.models.items.DataPool;
import com.ibm.ega.android.datatransfer.models.DataPoolSubscription;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * This factory calls the module on every get(). Whether callers share one cache therefore depends
 * on the module method and on any scoping applied where the factory is used.
 */
public final class DataTransferModule_ProviderModule_ProvideDataPoolSubscriptionCacheFactory
    implements Factory<Cache<? super DataPool, DataPoolSubscription>> {
  private final DataTransferModule.ProviderModule module;

  public DataTransferModule_ProviderModule_ProvideDataPoolSubscriptionCacheFactory(
      DataTransferModule.ProviderModule module) {
    this.module = module;
  }

  @Override
  public Cache<? super DataPool, DataPoolSubscription> get() {
    return provideInstance(module);
  }

  public static Cache<? super DataPool, DataPoolSubscription> provideInstance(
      DataTransferModule.ProviderModule module) {
    return proxyProvideDataPoolSubscriptionCache(module);
  }

  public static DataTransferModule_ProviderModule_ProvideDataPoolSubscriptionCacheFactory create(
      DataTransferModule.ProviderModule module) {
    return new DataTransferModule_ProviderModule_ProvideDataPoolSubscriptionCacheFactory(module);
  }

  /**
   * If the module returns null, checkNotNull throws NullPointerException, so consumers of this
   * binding can rely on a non-null cache.
   */
  public static Cache<? super DataPool, DataPoolSubscription>
      proxyProvideDataPoolSubscriptionCache(DataTransferModule.ProviderModule instance) {
    return Preconditions.checkNotNull(
        instance.provideDataPoolSubscriptionCache(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
