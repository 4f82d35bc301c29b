/*
 * Supplies a Cache of MedicationItem values, with a String or wider key type, straight from the
 * module's provideMedicationCache, which takes no arguments. get runs provideInstance and then
 * proxyProvideMedicationCache, and the null check there turns a null cache into a
 * NullPointerException. The factory stores nothing but the module, so any sharing of the cache
 * between callers is decided outside this class.
 */
package com.ibm.ega.android.medication.di;

import com.ibm.ega.android.common.Cache;
import com.ibm.ega.android.medication.models.medication.item.MedicationItem;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MedicationModule_ProviderModule_ProvideMedicationCacheFactory implements Factory<Cache<? super String,MedicationItem>> {
  private final MedicationModule.ProviderModule module;

  public MedicationModule_ProviderModule_ProvideMedicationCacheFactory(
      MedicationModule.ProviderModule module) {
    this.module = module;
  }

  @Override
  public Cache<? super String,MedicationItem> get() {
    return provideInstance(module);
  }

  public static Cache<? super String,MedicationItem> provideInstance(
      MedicationModule.ProviderModule module) {
    return proxyProvideMedicationCache(module);
  }

  public static MedicationModule_ProviderModule_ProvideMedicationCacheFactory create(
      MedicationModule.ProviderModule module) {
    return new MedicationModule_ProviderModule_ProvideMedicationCacheFactory(module);
  }

  public static Cache<? super String,MedicationItem> proxyProvideMedicationCache(
      MedicationModule.ProviderModule instance) {
    return Preconditions.checkNotNull(
        instance.provideMedicationCache(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
