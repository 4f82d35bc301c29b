/*
 * Supplies the medical case cache from the module's provideMedicalCaseCache method, which takes no
 * inputs. The static path through provideInstance and proxyProvideMedicalCaseCache makes the same
 * call without a factory object, and get returns whatever the module yields each time.
 */
package com.ibm.ega.medicalcase.di;

import com.ibm.ega.android.common.Cache;
import com.ibm.ega.medicalcase.models.item.MedicalCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MedicalCaseModule_ProviderModule_ProvideMedicalCaseCacheFactory
    implements Factory<Cache<? super String, MedicalCase>> {
  private final MedicalCaseModule.ProviderModule module;

  public MedicalCaseModule_ProviderModule_ProvideMedicalCaseCacheFactory(
      MedicalCaseModule.ProviderModule module) {
    this.module = module;
  }

  @Override
  public Cache<? super String, MedicalCase> get() {
    return provideInstance(module);
  }

  public static Cache<? super String, MedicalCase> provideInstance(
      MedicalCaseModule.ProviderModule module) {
    return proxyProvideMedicalCaseCache(module);
  }

  public static MedicalCaseModule_ProviderModule_ProvideMedicalCaseCacheFactory create(
      MedicalCaseModule.ProviderModule module) {
    return new MedicalCaseModule_ProviderModule_ProvideMedicalCaseCacheFactory(module);
  }

  /**
   * A null cache from the module raises a NullPointerException here rather than later inside the
   * repository.
   */
  public static Cache<? super String, MedicalCase> proxyProvideMedicalCaseCache(
      MedicalCaseModule.ProviderModule instance) {
    return Preconditions.checkNotNull(
        instance.provideMedicalCaseCache(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
