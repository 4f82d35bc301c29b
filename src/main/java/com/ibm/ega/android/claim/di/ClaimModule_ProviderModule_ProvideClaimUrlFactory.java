/*
 * Derives the claim URL String from ClaimProvider.Configuration by passing the configuration to
 * provideClaimUrl() on ClaimModule.ProviderModule. The configuration is fetched from its provider
 * on every get(), so the URL reflects whatever configuration that binding yields at that moment. A
 * null URL is rejected before it reaches any consumer.
 */
package com.ibm.ega.android.claim.di;

import com.ibm.ega.android.claim.ClaimProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ClaimModule_ProviderModule_ProvideClaimUrlFactory implements Factory<String> {
  private final ClaimModule.ProviderModule module;

  private final Provider<ClaimProvider.Configuration> configurationProvider;

  public ClaimModule_ProviderModule_ProvideClaimUrlFactory(ClaimModule.ProviderModule module,
      Provider<ClaimProvider.Configuration> configurationProvider) {
    this.module = module;
    this.configurationProvider = configurationProvider;
  }

  @Override
  public String get() {
    return provideInstance(module, configurationProvider);
  }

  public static String provideInstance(ClaimModule.ProviderModule module,
      Provider<ClaimProvider.Configuration> configurationProvider) {
    return proxyProvideClaimUrl(module, configurationProvider.get());
  }

  public static ClaimModule_ProviderModule_ProvideClaimUrlFactory create(
      ClaimModule.ProviderModule module,
      Provider<ClaimProvider.Configuration> configurationProvider) {
    return new ClaimModule_ProviderModule_ProvideClaimUrlFactory(module, configurationProvider);
  }

  public static String proxyProvideClaimUrl(ClaimModule.ProviderModule instance,
      ClaimProvider.Configuration configuration) {
    // A null from provideClaimUrl() raises NullPointerException with this message.
    return Preconditions.checkNotNull(
        instance.provideClaimUrl(configuration), "Cannot return null from a non-@Nullable @Provides method");
  }
}
