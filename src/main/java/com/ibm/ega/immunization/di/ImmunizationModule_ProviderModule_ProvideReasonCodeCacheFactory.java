/*
 * Returns the cache of ReasonCodePlain values created by
 * ImmunizationModule.ProviderModule.provideReasonCodeCache, after a null check. The module method
 * takes no arguments, so no other dependency is needed.
 */
package com.ibm.ega.immunization.di;

import com.ibm.ega.android.common.Cache;
import com.ibm.ega.immunization.models.reasoncode.ReasonCodePlain;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * The key wildcard means the cache's key type is String or a supertype of it, so String keys can
 * be passed in.
 */
public final class ImmunizationModule_ProviderModule_ProvideReasonCodeCacheFactory implements Factory<Cache<? super String, ReasonCodePlain>> {

  private final ImmunizationModule.ProviderModule module;

  public ImmunizationModule_ProviderModule_ProvideReasonCodeCacheFactory(
  ImmunizationModule.ProviderModule module) {
    this.module = module;
  }

  @Override
  public Cache<? super String, ReasonCodePlain> get() {
    // Each call reaches the module again; whether the same cache object comes back depends on that
    // module method.
    return provideInstance(module);
  }

  public static Cache<? super String, ReasonCodePlain> provideInstance(ImmunizationModule.ProviderModule module) {
    return proxyProvideReasonCodeCache(module);
  }

  public static ImmunizationModule_ProviderModule_ProvideReasonCodeCacheFactory create(ImmunizationModule.ProviderModule module) {
    return new ImmunizationModule_ProviderModule_ProvideReasonCodeCacheFactory(module);
  }

  public static Cache<? super String, ReasonCodePlain> proxyProvideReasonCodeCache(ImmunizationModule.ProviderModule instance) {
    return Preconditions.checkNotNull(instance.provideReasonCodeCache(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
