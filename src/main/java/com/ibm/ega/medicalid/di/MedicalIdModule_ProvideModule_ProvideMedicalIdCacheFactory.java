/*
 * Returns the MedicalIdCache made by the module's provideMedicalIdCache method after a null check,
 * with no dependency besides the module.
 */
package com.ibm.ega.medicalid.di;

import com.ibm.ega.medicalid.data.repositories.MedicalIdCache;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MedicalIdModule_ProvideModule_ProvideMedicalIdCacheFactory implements Factory<MedicalIdCache> {
  private final MedicalIdModule.ProvideModule module;

  public MedicalIdModule_ProvideModule_ProvideMedicalIdCacheFactory(MedicalIdModule.ProvideModule module) {
    this.module = module;
  }

  @Override
  public MedicalIdCache get() {
    return provideInstance(module);
  }

  public static MedicalIdCache provideInstance(MedicalIdModule.ProvideModule module) {
    // Each call reaches the module again. DaggerMedicalIdComponent wraps this factory in
    // DoubleCheck, so there one cache is shared by every repository it builds.
    return proxyProvideMedicalIdCache(module);
  }

  public static MedicalIdModule_ProvideModule_ProvideMedicalIdCacheFactory create(
      MedicalIdModule.ProvideModule module) {
    return new MedicalIdModule_ProvideModule_ProvideMedicalIdCacheFactory(module);
  }

  public static MedicalIdCache proxyProvideMedicalIdCache(MedicalIdModule.ProvideModule instance) {
    // A null cache becomes a NullPointerException with this message instead of reaching the
    // repository constructor.
    return Preconditions.checkNotNull(
        instance.provideMedicalIdCache(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
