/*
 * Returns the cache of VaccineCodePlain values created by
 * ImmunizationModule.ProviderModule.provideVaccineCache, failing on null. The module method takes
 * no arguments, so the factory depends on nothing but the module.
 */
package com.ibm.ega.immunization.di;

import com.ibm.ega.android.common.Cache;
import com.ibm.ega.immunization.models.vaccine.VaccineCodePlain;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * The key type is String or a supertype of it, so String keys can always be used.
 */
public final class ImmunizationModule_ProviderModule_ProvideVaccineCacheFactory implements Factory<Cache<? super String, VaccineCodePlain>> {

  private final ImmunizationModule.ProviderModule module;

  public ImmunizationModule_ProviderModule_ProvideVaccineCacheFactory(
  ImmunizationModule.ProviderModule module) {
    this.module = module;
  }

  @Override
  public Cache<? super String, VaccineCodePlain> get() {
    // Each call invokes the module method again; whether it yields one shared cache or a new one
    // is up to that method.
    return provideInstance(module);
  }

  public static Cache<? super String, VaccineCodePlain> provideInstance(ImmunizationModule.ProviderModule module) {
    return proxyProvideVaccineCache(module);
  }

  public static ImmunizationModule_ProviderModule_ProvideVaccineCacheFactory create(ImmunizationModule.ProviderModule module) {
    return new ImmunizationModule_ProviderModule_ProvideVaccineCacheFactory(module);
  }

  public static Cache<? super String, VaccineCodePlain> proxyProvideVaccineCache(ImmunizationModule.ProviderModule instance) {
    return Preconditions.checkNotNull(instance.provideVaccineCache(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
