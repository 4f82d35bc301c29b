/*
 * Supplies the Encounter cache, keyed by String or one of its supertypes, by calling the module's
 * provideEncounterCache, which takes no dependencies. get(), provideInstance and
 * proxyProvideEncounterCache form one chain that ends in a null check. This class holds no
 * instance, so each get() asks the module again.
 */
package com.ibm.ega.encounter.di;

import com.ibm.ega.android.common.Cache;
import com.ibm.ega.encounter.models.encounter.item.Encounter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EncounterModule_ProviderModule_ProvideEncounterCacheFactory implements Factory<Cache<? super String, Encounter>> {
  private final EncounterModule.ProviderModule module;

  public EncounterModule_ProviderModule_ProvideEncounterCacheFactory(EncounterModule.ProviderModule module) {
    this.module = module;
  }

  @Override
  public Cache<? super String, Encounter> get() {
    return provideInstance(module);
  }

  public static Cache<? super String, Encounter> provideInstance(EncounterModule.ProviderModule module) {
    return proxyProvideEncounterCache(module);
  }

  public static EncounterModule_ProviderModule_ProvideEncounterCacheFactory create(
      EncounterModule.ProviderModule module) {
    return new EncounterModule_ProviderModule_ProvideEncounterCacheFactory(module);
  }

  public static Cache<? super String, Encounter> proxyProvideEncounterCache(
      EncounterModule.ProviderModule module) {
    // A null from the module makes checkNotNull throw NullPointerException with this message.
    return Preconditions.checkNotNull(module.provideEncounterCache(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
