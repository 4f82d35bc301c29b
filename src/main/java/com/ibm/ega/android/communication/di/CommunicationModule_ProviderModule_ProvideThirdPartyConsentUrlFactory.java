/*
 * Derives a consent URL string from a Configuration by calling ProviderModule's
 * provideThirdPartyConsentUrl. Each time get runs, the Configuration is obtained from a stored
 * Provider and passed through provideInstance to proxyProvideThirdPartyConsentUrl, which calls the
 * module and rejects null. No URL is cached, so every get call re-reads the Configuration and
 * recomputes the string.
 */
package com.ibm.ega.android.communication.di;

import com.ibm.ega.android.communication.CommunicationProvider.Configuration;
import com.ibm.ega.android.communication.di.CommunicationModule.ProviderModule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CommunicationModule_ProviderModule_ProvideThirdPartyConsentUrlFactory
    implements Factory<String> {
  private final ProviderModule module;

  private final Provider<Configuration> configurationProvider;

  public CommunicationModule_ProviderModule_ProvideThirdPartyConsentUrlFactory(
      ProviderModule module, Provider<Configuration> configurationProvider) {
    this.module = module;
    this.configurationProvider = configurationProvider;
  }

  @Override
  public String get() {
    return provideInstance(module, configurationProvider);
  }

  public static String provideInstance(
      ProviderModule module, Provider<Configuration> configurationProvider) {
    // The Configuration is fetched at call time, so if the Provider returns a different
    // Configuration, the next get yields the URL the module derives from it.
    return proxyProvideThirdPartyConsentUrl(module, configurationProvider.get());
  }

  public static CommunicationModule_ProviderModule_ProvideThirdPartyConsentUrlFactory create(
      ProviderModule module, Provider<Configuration> configurationProvider) {
    return new CommunicationModule_ProviderModule_ProvideThirdPartyConsentUrlFactory(
        module, configurationProvider);
  }

  public static String proxyProvideThirdPartyConsentUrl(
      ProviderModule instance, Configuration configuration) {
    // Only null is rejected here; the string's content is passed through unchanged.
    return Preconditions.checkNotNull(
        instance.provideThirdPartyConsentUrl(configuration),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
