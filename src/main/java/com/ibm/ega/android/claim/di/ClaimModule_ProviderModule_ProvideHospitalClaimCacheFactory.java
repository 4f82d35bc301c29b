/*
 * Supplies the Cache from String keys to HospitalClaim objects held by ClaimModule.ProviderModule.
 * get calls provideInstance, which calls the proxy, which calls provideHospitalClaimCache and
 * refuses a null result.
 */
package com.ibm.ega.android.claim.di;

import com.ibm.ega.android.claim.models.items.HospitalClaim;
import com.ibm.ega.android.common.Cache;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * A {@link Factory} for {@link com.ibm.ega.android.common.Cache}.
 */
public final class ClaimModule_ProviderModule_ProvideHospitalClaimCacheFactory implements Factory<Cache<? super String, HospitalClaim>> {
  private final ClaimModule.ProviderModule module;

  public ClaimModule_ProviderModule_ProvideHospitalClaimCacheFactory(ClaimModule.ProviderModule module) {
    this.module = module;
  }

  @Override
  public Cache<? super String, HospitalClaim> get() {
    return provideInstance(module);
  }

  /**
   * Goes straight to the proxy, because the module needs no resolved arguments for this cache, and
   * asks the module again on every call.
   */
  public static Cache<? super String, HospitalClaim> provideInstance(ClaimModule.ProviderModule module) {
    return proxyProvideHospitalClaimCache(module);
  }

  public static ClaimModule_ProviderModule_ProvideHospitalClaimCacheFactory create(ClaimModule.ProviderModule module) {
    return new ClaimModule_ProviderModule_ProvideHospitalClaimCacheFactory(module);
  }

  /**
   * A null return from the module causes a NullPointerException with the message below instead of
   * handing out a null cache.
   */
  public static Cache<? super String, HospitalClaim> proxyProvideHospitalClaimCache(ClaimModule.ProviderModule instance) {
    return Preconditions.checkNotNull(
        instance.provideHospitalClaimCache(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
