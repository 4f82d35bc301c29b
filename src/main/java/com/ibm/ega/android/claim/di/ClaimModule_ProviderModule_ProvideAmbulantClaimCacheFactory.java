/*
 * Supplies the String-keyed AmbulantClaim cache by calling provideAmbulantClaimCache() on the held
 * ClaimModule.ProviderModule each time get() runs. The static proxy method makes that call and
 * rejects a null result, so callers never receive null from this factory.
 */
package com.ibm.ega.android.claim.di;

import com.ibm.ega.android.claim.models.items.AmbulantClaim;
import com.ibm.ega.android.common.Cache;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ClaimModule_ProviderModule_ProvideAmbulantClaimCacheFactory implements Factory<Cache<? super String, AmbulantClaim>> {
  private final ClaimModule.ProviderModule module;

  public ClaimModule_ProviderModule_ProvideAmbulantClaimCacheFactory(
      ClaimModule.ProviderModule module) {
    this.module = module;
  }

  @Override
  public Cache<? super String, AmbulantClaim> get() {
    return provideInstance(module);
  }

  public static Cache<? super String, AmbulantClaim> provideInstance(
      ClaimModule.ProviderModule module) {
    return proxyProvideAmbulantClaimCache(module);
  }

  public static ClaimModule_ProviderModule_ProvideAmbulantClaimCacheFactory create(
      ClaimModule.ProviderModule module) {
    return new ClaimModule_ProviderModule_ProvideAmbulantClaimCacheFactory(module);
  }

  public static Cache<? super String, AmbulantClaim> proxyProvideAmbulantClaimCache(
      ClaimModule.ProviderModule instance) {
    // Preconditions.checkNotNull throws NullPointerException with the given message if the module
    // method returns null.
    return Preconditions.checkNotNull(
        instance.provideAmbulantClaimCache(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
