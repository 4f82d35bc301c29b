/*
 * Supplies the care provider cache, keyed by String or a supertype, by delegating to the module's
 * provideCareProviderCache. get, provideInstance and proxyProvideCareProviderCache call that
 * module method on every invocation. Memoizing the cache is left to whatever wraps this factory,
 * such as the DoubleCheck in the data transfer component.
 */
package com.ibm.ega.android.datatransfer.di;

import com.ibm.ega.android.common.Cache;
import com.ibm.ega.android.datatransfer.models.CareProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DataTransferModule_ProviderModule_ProvideCareProviderCacheFactory
    implements Factory<Cache<? super String, CareProvider>> {
  private final DataTransferModule.ProviderModule module;

  public DataTransferModule_ProviderModule_ProvideCareProviderCacheFactory(
      DataTransferModule.ProviderModule module) {
    this.module = module;
  }

  @Override
  public Cache<? super String, CareProvider> get() {
    return provideInstance(module);
  }

  public static Cache<? super String, CareProvider> provideInstance(
      DataTransferModule.ProviderModule module) {
    return proxyProvideCareProviderCache(module);
  }

  public static DataTransferModule_ProviderModule_ProvideCareProviderCacheFactory create(
      DataTransferModule.ProviderModule module) {
    return new DataTransferModule_ProviderModule_ProvideCareProviderCacheFactory(module);
  }

  public static Cache<? super String, CareProvider> proxyProvideCareProviderCache(
      DataTransferModule.ProviderModule instance) {
    // A null cache from the module fails at once with a NullPointerException carrying this
    // message, instead of surfacing later inside the repository.
    return Preconditions.checkNotNull(
        instance.provideCareProviderCache(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
