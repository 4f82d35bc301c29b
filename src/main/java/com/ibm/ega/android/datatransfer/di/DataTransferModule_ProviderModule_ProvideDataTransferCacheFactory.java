/*
 * Supplies the cache that maps String keys to DataTransferState values by calling the
 * ProviderModule's provideDataTransferCache. The module method takes no arguments, so only the
 * module is stored. Each get() goes through provideInstance and proxyProvideDataTransferCache,
 * which throws NullPointerException if the module returns null.
 */
package com.ibm.ega.android.datatransfer.di;

import com.ibm.ega.android.common.Cache;
import com.ibm.ega.android.datatransfer.models.DataTransferState;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * The key type ? super String lets a cache keyed by String or a supertype fill the binding. Since
 * the module is called on every get(), sharing one cache depends on scoping where the factory is
 * used.
 */
public final class DataTransferModule_ProviderModule_ProvideDataTransferCacheFactory
    implements Factory<Cache<? super String, DataTransferState>> {
  private final DataTransferModule.ProviderModule module;

  public DataTransferModule_ProviderModule_ProvideDataTransferCacheFactory(
      DataTransferModule.ProviderModule module) {
    this.module = module;
  }

  @Override
  public Cache<? super String, DataTransferState> get() {
    return provideInstance(module);
  }

  public static Cache<? super String, DataTransferState> provideInstance(
      DataTransferModule.ProviderModule module) {
    return proxyProvideDataTransferCache(module);
  }

  public static DataTransferModule_ProviderModule_ProvideDataTransferCacheFactory create(
      DataTransferModule.ProviderModule module) {
    return new DataTransferModule_ProviderModule_ProvideDataTransferCacheFactory(module);
  }

  public static Cache<? super String, DataTransferState> proxyProvideDataTransferCache(
      DataTransferModule.ProviderModule instance) {
    return Preconditions.checkNotNull(
        instance.provideDataTransferCache(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
