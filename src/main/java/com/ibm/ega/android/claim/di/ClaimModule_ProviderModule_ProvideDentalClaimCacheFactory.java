/*
 * Supplies the String-keyed DentalClaim cache by calling provideDentalClaimCache() on the stored
 * ClaimModule.ProviderModule for each get(). The static proxy checks the result for null, and
 * create() only wraps the module without building anything. Its type matches the cache provider
 * that DentalClaimRepository_Factory reads twice.
 */
package com.ibm.ega.android.claim.di;

import com.ibm.ega.android.claim.models.items.DentalClaim;
import com.ibm.ega.android.common.Cache;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ClaimModule_ProviderModule_ProvideDentalClaimCacheFactory implements Factory<Cache<? super String, DentalClaim>> {
  private final ClaimModule.ProviderModule module;

  public ClaimModule_ProviderModule_ProvideDentalClaimCacheFactory(
      ClaimModule.ProviderModule module) {
    this.module = module;
  }

  @Override
  public Cache<? super String, DentalClaim> get() {
    return provideInstance(module);
  }

  public static Cache<? super String, DentalClaim> provideInstance(
      ClaimModule.ProviderModule module) {
    return proxyProvideDentalClaimCache(module);
  }

  public static ClaimModule_ProviderModule_ProvideDentalClaimCacheFactory create(
      ClaimModule.ProviderModule module) {
    return new ClaimModule_ProviderModule_ProvideDentalClaimCacheFactory(module);
  }

  public static Cache<? super String, DentalClaim> proxyProvideDentalClaimCache(
      ClaimModule.ProviderModule instance) {
    // On a null return, checkNotNull throws NullPointerException with this message.
    return Preconditions.checkNotNull(
        instance.provideDentalClaimCache(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
