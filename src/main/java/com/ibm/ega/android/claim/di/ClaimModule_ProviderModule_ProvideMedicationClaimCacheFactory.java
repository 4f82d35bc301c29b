/*
 * Supplies the Cache from String keys to MedicationClaim objects held by
 * ClaimModule.ProviderModule. With no other inputs, get passes the module through provideInstance
 * to the proxy, which calls provideMedicationClaimCache and rejects null.
 */
package com.ibm.ega.android.claim.di;

import com.ibm.ega.android.common.Cache;
import com.ibm.ega.android.communication.models.items.MedicationClaim;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * A {@link Factory} for {@link com.ibm.ega.android.common.Cache}.
 */
public final class ClaimModule_ProviderModule_ProvideMedicationClaimCacheFactory implements Factory<Cache<? super String, MedicationClaim>> {
  private final ClaimModule.ProviderModule module;

  public ClaimModule_ProviderModule_ProvideMedicationClaimCacheFactory(ClaimModule.ProviderModule module) {
    this.module = module;
  }

  @Override
  public Cache<? super String, MedicationClaim> get() {
    return provideInstance(module);
  }

  /**
   * No caching happens in this factory: every call asks the module again for the cache.
   */
  public static Cache<? super String, MedicationClaim> provideInstance(ClaimModule.ProviderModule module) {
    return proxyProvideMedicationClaimCache(module);
  }

  public static ClaimModule_ProviderModule_ProvideMedicationClaimCacheFactory create(ClaimModule.ProviderModule module) {
    return new ClaimModule_ProviderModule_ProvideMedicationClaimCacheFactory(module);
  }

  /**
   * When the module returns null, checkNotNull throws a NullPointerException with the message
   * below.
   */
  public static Cache<? super String, MedicationClaim> proxyProvideMedicationClaimCache(ClaimModule.ProviderModule instance) {
    return Preconditions.checkNotNull(
        instance.provideMedicationClaimCache(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
