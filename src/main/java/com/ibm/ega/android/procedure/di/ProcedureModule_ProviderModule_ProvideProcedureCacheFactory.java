/*
 * Supplies the Cache keyed by String values and holding Procedure items by calling
 * provideProcedureCache on the held ProviderModule. It needs no other dependency. Each get() asks
 * the module again, so any sharing of one cache instance has to come from the module.
 */
package com.ibm.ega.android.procedure.di;

import com.ibm.ega.android.common.Cache;
import com.ibm.ega.android.procedure.models.item.Procedure;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProcedureModule_ProviderModule_ProvideProcedureCacheFactory implements Factory<Cache<? super String, Procedure>> {
  private final ProcedureModule.ProviderModule module;

  public ProcedureModule_ProviderModule_ProvideProcedureCacheFactory(
      ProcedureModule.ProviderModule module) {
    this.module = module;
  }

  @Override
  public Cache<? super String, Procedure> get() {
    return provideInstance(module);
  }

  public static Cache<? super String, Procedure> provideInstance(
      ProcedureModule.ProviderModule module) {
    return proxyProvideProcedureCache(module);
  }

  public static ProcedureModule_ProviderModule_ProvideProcedureCacheFactory create(
      ProcedureModule.ProviderModule module) {
    return new ProcedureModule_ProviderModule_ProvideProcedureCacheFactory(module);
  }

  /**
   * The wildcard key type lets the module return a cache whose key type is String or any supertype
   * of String.
   */
  public static Cache<? super String, Procedure> proxyProvideProcedureCache(
      ProcedureModule.ProviderModule instance) {
    // A null cache from the module makes this throw a NullPointerException with the given message.
    return Preconditions.checkNotNull(instance.provideProcedureCache(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
