/*
 * Supplies the module's data transfer filter cache through Dagger's Factory interface. The cache
 * is keyed by String or any supertype of it, and it holds lists of DataTransferState. Both get()
 * and the static provideInstance end in proxyProvideDataTransferFilterCache, which asks the module
 * for the cache and rejects a null result.
 */
package com.ibm.ega.android.datatransfer.di;

import com.ibm.ega.android.common.Cache;
import com.ibm.ega.android.datatransfer.models.DataTransferState;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

public final class DataTransferModule_ProviderModule_ProvideDataTransferFilterCacheFactory implements Factory<Cache<? super String, List<DataTransferState>>> {
  /**
   * The module whose provideDataTransferFilterCache builds the cache; it is set once in the
   * constructor and then only read.
   */
  private final DataTransferModule.ProviderModule module;

  public DataTransferModule_ProviderModule_ProvideDataTransferFilterCacheFactory(DataTransferModule.ProviderModule module) {
    this.module = module;
  }

  @Override
  public Cache<? super String, List<DataTransferState>> get() {
    // The factory keeps no instance of its own, so each get() asks the module again.
    return provideInstance(module);
  }

  public static Cache<? super String, List<DataTransferState>> provideInstance(
      DataTransferModule.ProviderModule module) {
    return proxyProvideDataTransferFilterCache(module);
  }

  public static DataTransferModule_ProviderModule_ProvideDataTransferFilterCacheFactory create(
      DataTransferModule.ProviderModule module) {
    return new DataTransferModule_ProviderModule_ProvideDataTransferFilterCacheFactory(module);
  }

  public static Cache<? super String, List<DataTransferState>> proxyProvideDataTransferFilterCache(
      DataTransferModule.ProviderModule instance) {
    // A null from the module turns into a NullPointerException with this message here, so null is
    // never injected.
    return Preconditions.checkNotNull(instance.provideDataTransferFilterCache(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
