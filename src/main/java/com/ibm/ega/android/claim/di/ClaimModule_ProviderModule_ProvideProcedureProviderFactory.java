/*
 * Supplies a ProcedureProvider that ClaimModule.ProviderModule builds from the
 * ClaimProvider.Configuration. get forwards the module and the configuration provider to
 * provideInstance, which resolves the configuration and calls the proxy. The proxy calls
 * provideProcedureProvider and fails on a null result.
 */
package com.ibm.ega.android.claim.di;

import com.ibm.ega.android.claim.ClaimProvider;
import com.ibm.ega.android.procedure.ProcedureProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * A {@link Factory} for {@link ProcedureProvider}.
 */
public final class ClaimModule_ProviderModule_ProvideProcedureProviderFactory implements Factory<ProcedureProvider> {
  private final ClaimModule.ProviderModule module;

  /**
   * Read again on each get rather than once when the factory is built.
   */
  private final Provider<ClaimProvider.Configuration> configurationProvider;

  public ClaimModule_ProviderModule_ProvideProcedureProviderFactory(ClaimModule.ProviderModule module, Provider<ClaimProvider.Configuration> configurationProvider) {
    this.module = module;
    this.configurationProvider = configurationProvider;
  }

  @Override
  public ProcedureProvider get() {
    return provideInstance(module, configurationProvider);
  }

  public static ProcedureProvider provideInstance(ClaimModule.ProviderModule module, Provider<ClaimProvider.Configuration> configurationProvider) {
    // One configuration value is resolved per call and handed straight to the module.
    return proxyProvideProcedureProvider(module, configurationProvider.get());
  }

  public static ClaimModule_ProviderModule_ProvideProcedureProviderFactory create(ClaimModule.ProviderModule module, Provider<ClaimProvider.Configuration> configurationProvider) {
    return new ClaimModule_ProviderModule_ProvideProcedureProviderFactory(module, configurationProvider);
  }

  /**
   * If provideProcedureProvider returns null, checkNotNull throws a NullPointerException with the
   * message below.
   */
  public static ProcedureProvider proxyProvideProcedureProvider(ClaimModule.ProviderModule instance, ClaimProvider.Configuration configuration) {
    return Preconditions.checkNotNull(
        instance.provideProcedureProvider(configuration),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
