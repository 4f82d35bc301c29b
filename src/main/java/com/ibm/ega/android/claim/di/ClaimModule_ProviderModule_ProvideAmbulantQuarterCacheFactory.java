/*
 * Supplies the Quarter-keyed cache whose values are lists of Either<EgaError, AmbulantClaim>, so
 * one quarter's entry can mix failures and claims. Each get() calls provideAmbulantQuarterCache()
 * on the held ClaimModule.ProviderModule through the static proxy, which throws if the module
 * returns null. The constructor and create() only store the module; nothing is built until get().
 */
package com.ibm.ega.android.claim.di;

import arrow.core.Either;

import com.ibm.ega.android.claim.models.items.AmbulantClaim;
import com.ibm.ega.android.common.Cache;
import com.ibm.ega.android.common.EgaError;
import com.ibm.ega.android.common.model.Quarter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

public final class ClaimModule_ProviderModule_ProvideAmbulantQuarterCacheFactory implements Factory<Cache<? super Quarter, List<Either<EgaError, AmbulantClaim>>>> {
  private final ClaimModule.ProviderModule module;

  public ClaimModule_ProviderModule_ProvideAmbulantQuarterCacheFactory(
      ClaimModule.ProviderModule module) {
    this.module = module;
  }

  @Override
  public Cache<? super Quarter, List<Either<EgaError, AmbulantClaim>>> get() {
    return provideInstance(module);
  }

  public static Cache<? super Quarter, List<Either<EgaError, AmbulantClaim>>> provideInstance(
      ClaimModule.ProviderModule module) {
    return proxyProvideAmbulantQuarterCache(module);
  }

  public static ClaimModule_ProviderModule_ProvideAmbulantQuarterCacheFactory create(
      ClaimModule.ProviderModule module) {
    return new ClaimModule_ProviderModule_ProvideAmbulantQuarterCacheFactory(module);
  }

  public static Cache<? super Quarter, List<Either<EgaError, AmbulantClaim>>> proxyProvideAmbulantQuarterCache(
      ClaimModule.ProviderModule instance) {
    // checkNotNull passes a non-null cache through unchanged and throws NullPointerException with
    // this message otherwise.
    return Preconditions.checkNotNull(
        instance.provideAmbulantQuarterCache(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
