/*
 * Supplies the Cache keyed by String values and holding ProceduresByEncounter entries by calling
 * provideProceduresByEncounterCache on the held ProviderModule. It takes no other dependency and
 * keeps no instance, so each get() asks the module again.
 */
package com.ibm.ega.android.procedure.di;

import com.ibm.ega.android.common.Cache;
import com.ibm.ega.android.procedure.models.item.ProceduresByEncounter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProcedureModule_ProviderModule_ProvideProceduresByEncounterCacheFactory implements Factory<Cache<? super String, ProceduresByEncounter>> {
  private final ProcedureModule.ProviderModule module;

  /**
   * Only the module is needed, because the module method takes no arguments.
   */
  public ProcedureModule_ProviderModule_ProvideProceduresByEncounterCacheFactory(
      ProcedureModule.ProviderModule module) {
    this.module = module;
  }

  @Override
  public Cache<? super String, ProceduresByEncounter> get() {
    return provideInstance(module);
  }

  public static Cache<? super String, ProceduresByEncounter> provideInstance(
      ProcedureModule.ProviderModule module) {
    return proxyProvideProceduresByEncounterCache(module);
  }

  public static ProcedureModule_ProviderModule_ProvideProceduresByEncounterCacheFactory create(
      ProcedureModule.ProviderModule module) {
    return new ProcedureModule_ProviderModule_ProvideProceduresByEncounterCacheFactory(module);
  }

  /**
   * The key type is a wildcard with String as its lower bound, so a cache whose key type is String
   * or a supertype of String fits this binding.
   */
  public static Cache<? super String, ProceduresByEncounter> proxyProvideProceduresByEncounterCache(
      ProcedureModule.ProviderModule instance) {
    // A null cache from the module makes this throw a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideProceduresByEncounterCache(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
