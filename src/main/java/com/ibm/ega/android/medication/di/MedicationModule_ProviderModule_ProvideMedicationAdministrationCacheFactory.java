/*
 * Supplies a Cache whose key type is String or a supertype of it and whose values are
 * MedicationAdministration, taken from the module's provideMedicationAdministrationCache. The
 * cache needs no other inputs, so the factory holds only the module. get goes through
 * provideInstance to proxyProvideMedicationAdministrationCache, which rejects a null. Nothing is
 * stored here, so whether callers share one cache depends on the module method and on anything
 * wrapped around this factory.
 */
package com.ibm.ega.android.medication.di;

import com.ibm.ega.android.common.Cache;
import com.ibm.ega.android.medication.models.medication.item.MedicationAdministration;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MedicationModule_ProviderModule_ProvideMedicationAdministrationCacheFactory implements Factory<Cache<? super String,MedicationAdministration>> {
  private final MedicationModule.ProviderModule module;

  public MedicationModule_ProviderModule_ProvideMedicationAdministrationCacheFactory(
      MedicationModule.ProviderModule module) {
    this.module = module;
  }

  @Override
  public Cache<? super String,MedicationAdministration> get() {
    return provideInstance(module);
  }

  public static Cache<? super String,MedicationAdministration> provideInstance(
      MedicationModule.ProviderModule module) {
    return proxyProvideMedicationAdministrationCache(module);
  }

  public static MedicationModule_ProviderModule_ProvideMedicationAdministrationCacheFactory create(
      MedicationModule.ProviderModule module) {
    return new MedicationModule_ProviderModule_ProvideMedicationAdministrationCacheFactory(module);
  }

  /**
   * Throws a NullPointerException if the module returns no cache.
   */
  public static Cache<? super String,MedicationAdministration> proxyProvideMedicationAdministrationCache(
      MedicationModule.ProviderModule instance) {
    return Preconditions.checkNotNull(
        instance.provideMedicationAdministrationCache(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
