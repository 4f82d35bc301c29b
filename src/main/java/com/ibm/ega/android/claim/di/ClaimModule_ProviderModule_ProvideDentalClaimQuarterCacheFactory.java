/*
 * Supplies the Cache, keyed by Quarter, that holds lists of Either results for dental claims, by
 * asking ClaimModule.ProviderModule for it. The module is the only input. get and provideInstance
 * pass it along until provideDentalClaimQuarterCache is called and its result is checked for null.
 */
package com.ibm.ega.android.claim.di;

import arrow.core.Either;

import com.ibm.ega.android.claim.models.items.DentalClaim;
import com.ibm.ega.android.common.Cache;
import com.ibm.ega.android.common.EgaError;
import com.ibm.ega.android.common.model.Quarter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

/**
 * A {@link Factory} for {@link com.ibm.ega.android.common.Cache}.
 */
public final class ClaimModule_ProviderModule_ProvideDentalClaimQuarterCacheFactory implements Factory<Cache<? super Quarter, List<Either<EgaError, DentalClaim>>>> {
  private final ClaimModule.ProviderModule module;

  public ClaimModule_ProviderModule_ProvideDentalClaimQuarterCacheFactory(ClaimModule.ProviderModule module) {
    this.module = module;
  }

  @Override
  public Cache<? super Quarter, List<Either<EgaError, DentalClaim>>> get() {
    return provideInstance(module);
  }

  /**
   * Each call reaches the module again; whether the same cache object comes back is up to the
   * module.
   */
  public static Cache<? super Quarter, List<Either<EgaError, DentalClaim>>> provideInstance(ClaimModule.ProviderModule module) {
    return proxyProvideDentalClaimQuarterCache(module);
  }

  public static ClaimModule_ProviderModule_ProvideDentalClaimQuarterCacheFactory create(ClaimModule.ProviderModule module) {
    return new ClaimModule_ProviderModule_ProvideDentalClaimQuarterCacheFactory(module);
  }

  /**
   * A null cache from the module makes checkNotNull throw a NullPointerException with the message
   * below.
   */
  public static Cache<? super Quarter, List<Either<EgaError, DentalClaim>>> proxyProvideDentalClaimQuarterCache(ClaimModule.ProviderModule instance) {
    return Preconditions.checkNotNull(
        instance.provideDentalClaimQuarterCache(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
