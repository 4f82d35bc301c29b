/*
 * Supplies the Cache from String keys to HospitalClaimsByEncounter by calling
 * provideHospitalClaimByEncounterCache on a ClaimModule.ProviderModule. The module is the only
 * input. get and provideInstance pass it to the proxy, which calls the module and checks the
 * result for null.
 */
package com.ibm.ega.android.claim.di;

import com.ibm.ega.android.claim.models.items.HospitalClaimsByEncounter;
import com.ibm.ega.android.common.Cache;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * A {@link Factory} for {@link com.ibm.ega.android.common.Cache}.
 */
public final class ClaimModule_ProviderModule_ProvideHospitalClaimByEncounterCacheFactory implements Factory<Cache<? super String, HospitalClaimsByEncounter>> {
  private final ClaimModule.ProviderModule module;

  public ClaimModule_ProviderModule_ProvideHospitalClaimByEncounterCacheFactory(ClaimModule.ProviderModule module) {
    this.module = module;
  }

  @Override
  public Cache<? super String, HospitalClaimsByEncounter> get() {
    return provideInstance(module);
  }

  /**
   * Nothing is memoised here; each call reaches the module, which decides whether the same cache
   * comes back.
   */
  public static Cache<? super String, HospitalClaimsByEncounter> provideInstance(ClaimModule.ProviderModule module) {
    return proxyProvideHospitalClaimByEncounterCache(module);
  }

  public static ClaimModule_ProviderModule_ProvideHospitalClaimByEncounterCacheFactory create(ClaimModule.ProviderModule module) {
    return new ClaimModule_ProviderModule_ProvideHospitalClaimByEncounterCacheFactory(module);
  }

  /**
   * A null cache makes checkNotNull throw a NullPointerException with the message below.
   */
  public static Cache<? super String, HospitalClaimsByEncounter> proxyProvideHospitalClaimByEncounterCache(ClaimModule.ProviderModule instance) {
    return Preconditions.checkNotNull(
        instance.provideHospitalClaimByEncounterCache(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
