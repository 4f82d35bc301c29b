/*
 * Supplies a Cache with MedicalId values and keys of String or a supertype of it, obtained from
 * the module's provideConditionCache method. It has no other dependency, so get(), provideInstance
 * and proxyProvideConditionCache pass only the module along. The last of them refuses a null
 * cache.
 */
package com.ibm.ega.medicalid.di;

import com.ibm.ega.android.common.Cache;
import com.ibm.ega.medicalid.models.item.MedicalId;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MedicalIdModule_ProvideModule_ProvideConditionCacheFactory implements Factory<Cache<? super String, MedicalId>> {
  private final MedicalIdModule.ProvideModule module;

  public MedicalIdModule_ProvideModule_ProvideConditionCacheFactory(MedicalIdModule.ProvideModule module) {
    this.module = module;
  }

  @Override
  public Cache<? super String, MedicalId> get() {
    return provideInstance(module);
  }

  /**
   * Nothing is memoised here, so each call asks the module again, and whether callers share one
   * cache depends on the module method.
   */
  public static Cache<? super String, MedicalId> provideInstance(MedicalIdModule.ProvideModule module) {
    return proxyProvideConditionCache(module);
  }

  public static MedicalIdModule_ProvideModule_ProvideConditionCacheFactory create(
      MedicalIdModule.ProvideModule module) {
    return new MedicalIdModule_ProvideModule_ProvideConditionCacheFactory(module);
  }

  public static Cache<? super String, MedicalId> proxyProvideConditionCache(MedicalIdModule.ProvideModule instance) {
    return Preconditions.checkNotNull(
        instance.provideConditionCache(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
