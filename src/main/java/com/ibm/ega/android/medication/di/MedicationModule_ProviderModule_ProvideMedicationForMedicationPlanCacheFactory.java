/*
 * Supplies a Cache of MedicationForMedicationPlan values, keyed by String or a supertype, from the
 * module's argument-free provideMedicationForMedicationPlanCache. get passes through
 * provideInstance to proxyProvideMedicationForMedicationPlanCache, which throws a
 * NullPointerException if the module yields null. Only the module is held, so each get invokes the
 * module method again.
 */
package com.ibm.ega.android.medication.di;

import com.ibm.ega.android.common.Cache;
import com.ibm.ega.android.medication.models.medication.item.MedicationForMedicationPlan;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MedicationModule_ProviderModule_ProvideMedicationForMedicationPlanCacheFactory implements Factory<Cache<? super String,MedicationForMedicationPlan>> {
  private final MedicationModule.ProviderModule module;

  public MedicationModule_ProviderModule_ProvideMedicationForMedicationPlanCacheFactory(
      MedicationModule.ProviderModule module) {
    this.module = module;
  }

  @Override
  public Cache<? super String,MedicationForMedicationPlan> get() {
    return provideInstance(module);
  }

  public static Cache<? super String,MedicationForMedicationPlan> provideInstance(
      MedicationModule.ProviderModule module) {
    return proxyProvideMedicationForMedicationPlanCache(module);
  }

  public static MedicationModule_ProviderModule_ProvideMedicationForMedicationPlanCacheFactory create(
      MedicationModule.ProviderModule module) {
    return new MedicationModule_ProviderModule_ProvideMedicationForMedicationPlanCacheFactory(module);
  }

  /**
   * Static and needing only the module instance, so code outside this factory can call it for the
   * same null-checked result.
   */
  public static Cache<? super String,MedicationForMedicationPlan> proxyProvideMedicationForMedicationPlanCache(
      MedicationModule.ProviderModule instance) {
    return Preconditions.checkNotNull(
        instance.provideMedicationForMedicationPlanCache(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
