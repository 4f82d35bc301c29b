/*
 * Supplies a map from ActivityDefinitionFilter to a String-keyed activity-definition cache, as
 * built by ProcedureModule.ProviderModule. The map takes no injected inputs; get() forwards to the
 * module through a static proxy that rejects null.
 */
package com.ibm.ega.android.procedure.di;

import com.ibm.ega.android.common.Cache;
import com.ibm.ega.android.communication.models.items.ActivityDefinition;
import com.ibm.ega.android.communication.models.items.ActivityDefinitionFilter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Map;

/**
 * Its type is the same as the caches map that the activity-definition repository factory takes as
 * input.
 */
public final class ProcedureModule_ProviderModule_ProvideActivityDefinitionFilterHasMapsFactory implements Factory<Map<ActivityDefinitionFilter, Cache<String, ActivityDefinition>>> {
  private final ProcedureModule.ProviderModule module;

  public ProcedureModule_ProviderModule_ProvideActivityDefinitionFilterHasMapsFactory(
      ProcedureModule.ProviderModule module) {
    this.module = module;
  }

  @Override
  public Map<ActivityDefinitionFilter, Cache<String, ActivityDefinition>> get() {
    return provideInstance(module);
  }

  public static Map<ActivityDefinitionFilter, Cache<String, ActivityDefinition>> provideInstance(
      ProcedureModule.ProviderModule module) {
    return proxyProvideActivityDefinitionFilterHasMaps(module);
  }

  public static ProcedureModule_ProviderModule_ProvideActivityDefinitionFilterHasMapsFactory create(
      ProcedureModule.ProviderModule module) {
    return new ProcedureModule_ProviderModule_ProvideActivityDefinitionFilterHasMapsFactory(module);
  }

  public static Map<ActivityDefinitionFilter, Cache<String, ActivityDefinition>> proxyProvideActivityDefinitionFilterHasMaps(
      ProcedureModule.ProviderModule instance) {
    // An empty map passes this check. Only a null map throws NullPointerException with the
    // message.
    return Preconditions.checkNotNull(instance.provideActivityDefinitionFilterHasMaps(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
