/*
 * Obtains the CommunicationProvider for the claim module by handing ClaimProvider.Configuration to
 * provideCommunicationProvider() on ClaimModule.ProviderModule. get() first delegates to
 * provideInstance(), which resolves the configuration provider. It then calls the static proxy,
 * which makes the module call and enforces a non-null result. The two network data source
 * factories in this package each take a Provider<CommunicationProvider>, which is the type this
 * factory implements.
 */
package com.ibm.ega.android.claim.di;

import com.ibm.ega.android.claim.ClaimProvider;
import com.ibm.ega.android.communication.CommunicationProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ClaimModule_ProviderModule_ProvideCommunicationProviderFactory implements Factory<CommunicationProvider> {
  private final ClaimModule.ProviderModule module;

  private final Provider<ClaimProvider.Configuration> configurationProvider;

  public ClaimModule_ProviderModule_ProvideCommunicationProviderFactory(
      ClaimModule.ProviderModule module,
      Provider<ClaimProvider.Configuration> configurationProvider) {
    this.module = module;
    this.configurationProvider = configurationProvider;
  }

  @Override
  public CommunicationProvider get() {
    return provideInstance(module, configurationProvider);
  }

  public static CommunicationProvider provideInstance(ClaimModule.ProviderModule module,
      Provider<ClaimProvider.Configuration> configurationProvider) {
    // The configuration is resolved here on each get(), so constructing the factory never touches
    // the configuration provider.
    return proxyProvideCommunicationProvider(module, configurationProvider.get());
  }

  public static ClaimModule_ProviderModule_ProvideCommunicationProviderFactory create(
      ClaimModule.ProviderModule module,
      Provider<ClaimProvider.Configuration> configurationProvider) {
    return new ClaimModule_ProviderModule_ProvideCommunicationProviderFactory(module, configurationProvider);
  }

  public static CommunicationProvider proxyProvideCommunicationProvider(
      ClaimModule.ProviderModule instance, ClaimProvider.Configuration configuration) {
    // A null module result triggers NullPointerException with this message.
    return Preconditions.checkNotNull(
        instance.provideCommunicationProvider(configuration), "Cannot return null from a non-@Nullable @Provides method");
  }
}
