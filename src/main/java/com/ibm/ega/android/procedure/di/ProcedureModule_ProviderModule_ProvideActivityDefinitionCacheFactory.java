/*
 * Supplies the String-keyed activity-definition cache that ProcedureModule.ProviderModule creates.
 * It has no other dependencies, so get() goes straight to the module through a static proxy.
 */
package com.ibm.ega.android.procedure.di;

import com.ibm.ega.android.common.Cache;
import com.ibm.ega.android.communication.models.items.ActivityDefinition;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProcedureModule_ProviderModule_ProvideActivityDefinitionCacheFactory implements Factory<Cache<String, ActivityDefinition>> {
  private final ProcedureModule.ProviderModule module;

  public ProcedureModule_ProviderModule_ProvideActivityDefinitionCacheFactory(
      ProcedureModule.ProviderModule module) {
    this.module = module;
  }

  @Override
  public Cache<String, ActivityDefinition> get() {
    return provideInstance(module);
  }

  public static Cache<String, ActivityDefinition> provideInstance(ProcedureModule.ProviderModule module) {
    return proxyProvideActivityDefinitionCache(module);
  }

  public static ProcedureModule_ProviderModule_ProvideActivityDefinitionCacheFactory create(
      ProcedureModule.ProviderModule module) {
    return new ProcedureModule_ProviderModule_ProvideActivityDefinitionCacheFactory(module);
  }

  public static Cache<String, ActivityDefinition> proxyProvideActivityDefinitionCache(
      ProcedureModule.ProviderModule instance) {
    // The module is asked again on each call. A null result throws NullPointerException with the
    // given message, so callers never get a null cache from this factory.
    return Preconditions.checkNotNull(instance.provideActivityDefinitionCache(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
