/*
 * Supplies the String-keyed cache of AmbulantDiagnosesPerQuarter values by delegating each get()
 * to provideAmbulantDiagnosesCache() on the stored ClaimModule.ProviderModule. The module is held
 * directly rather than through a provider. The static proxy rejects null, so every successful
 * get() returns a non-null cache. This is the cache type AmbulantDiagnosesRepository_Factory
 * expects from its cache provider.
 */
package com.ibm.ega.android.claim.di;

import com.ibm.ega.android.claim.models.items.AmbulantDiagnosesPerQuarter;
import com.ibm.ega.android.common.Cache;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ClaimModule_ProviderModule_ProvideAmbulantDiagnosesCacheFactory implements Factory<Cache<? super String, AmbulantDiagnosesPerQuarter>> {
  private final ClaimModule.ProviderModule module;

  public ClaimModule_ProviderModule_ProvideAmbulantDiagnosesCacheFactory(
      ClaimModule.ProviderModule module) {
    this.module = module;
  }

  @Override
  public Cache<? super String, AmbulantDiagnosesPerQuarter> get() {
    return provideInstance(module);
  }

  public static Cache<? super String, AmbulantDiagnosesPerQuarter> provideInstance(
      ClaimModule.ProviderModule module) {
    return proxyProvideAmbulantDiagnosesCache(module);
  }

  public static ClaimModule_ProviderModule_ProvideAmbulantDiagnosesCacheFactory create(
      ClaimModule.ProviderModule module) {
    return new ClaimModule_ProviderModule_ProvideAmbulantDiagnosesCacheFactory(module);
  }

  public static Cache<? super String, AmbulantDiagnosesPerQuarter> proxyProvideAmbulantDiagnosesCache(
      ClaimModule.ProviderModule instance) {
    // If the module returns null, checkNotNull throws NullPointerException carrying this message.
    return Preconditions.checkNotNull(
        instance.provideAmbulantDiagnosesCache(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
