/*
 * Supplies an EncounterProvider that ClaimModule.ProviderModule builds from the
 * ClaimProvider.Configuration. get forwards the module and the configuration provider to
 * provideInstance, which resolves the configuration once per call and passes it to the proxy. The
 * proxy calls provideEncounterProvider and fails fast on a null result.
 */
package com.ibm.ega.android.claim.di;

import com.ibm.ega.android.claim.ClaimProvider;
import com.ibm.ega.encounter.EncounterProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * A {@link Factory} for {@link EncounterProvider}.
 */
public final class ClaimModule_ProviderModule_ProvideEncounterProviderFactory implements Factory<EncounterProvider> {
  private final ClaimModule.ProviderModule module;

  /**
   * Resolved on every get rather than once when the factory is built, so the module always gets
   * the binding's current value.
   */
  private final Provider<ClaimProvider.Configuration> configurationProvider;

  public ClaimModule_ProviderModule_ProvideEncounterProviderFactory(ClaimModule.ProviderModule module, Provider<ClaimProvider.Configuration> configurationProvider) {
    this.module = module;
    this.configurationProvider = configurationProvider;
  }

  @Override
  public EncounterProvider get() {
    return provideInstance(module, configurationProvider);
  }

  public static EncounterProvider provideInstance(ClaimModule.ProviderModule module, Provider<ClaimProvider.Configuration> configurationProvider) {
    return proxyProvideEncounterProvider(module, configurationProvider.get());
  }

  public static ClaimModule_ProviderModule_ProvideEncounterProviderFactory create(ClaimModule.ProviderModule module, Provider<ClaimProvider.Configuration> configurationProvider) {
    return new ClaimModule_ProviderModule_ProvideEncounterProviderFactory(module, configurationProvider);
  }

  /**
   * Throws a NullPointerException with the message below when the module returns null instead of a
   * provider.
   */
  public static EncounterProvider proxyProvideEncounterProvider(ClaimModule.ProviderModule instance, ClaimProvider.Configuration configuration) {
    return Preconditions.checkNotNull(
        instance.provideEncounterProvider(configuration),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
