/*
 * Supplies a String from the module's provideConsentUrl, computed from the
 * CommunicationProvider.Configuration that the provider returns. It has the same shape as the
 * configuration URL factory but calls a different module method, so the two Strings come from
 * separate module logic over the same configuration type.
 */
package com.ibm.ega.android.communication.di;

import com.ibm.ega.android.communication.CommunicationProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CommunicationModule_ProviderModule_ProvideConsentUrlFactory implements Factory<String> {
  private final CommunicationModule.ProviderModule module;

  private final Provider<CommunicationProvider.Configuration> configurationProvider;

  public CommunicationModule_ProviderModule_ProvideConsentUrlFactory(
      CommunicationModule.ProviderModule module,
      Provider<CommunicationProvider.Configuration> configurationProvider) {
    this.module = module;
    this.configurationProvider = configurationProvider;
  }

  @Override
  public String get() {
    return provideInstance(module, configurationProvider);
  }

  /**
   * Fetches the configuration on every call, so the URL reflects the Configuration current at that
   * get().
   */
  public static String provideInstance(CommunicationModule.ProviderModule module,
      Provider<CommunicationProvider.Configuration> configurationProvider) {
    return proxyProvideConsentUrl(module, configurationProvider.get());
  }

  public static CommunicationModule_ProviderModule_ProvideConsentUrlFactory create(
      CommunicationModule.ProviderModule module,
      Provider<CommunicationProvider.Configuration> configurationProvider) {
    return new CommunicationModule_ProviderModule_ProvideConsentUrlFactory(module, configurationProvider);
  }

  public static String proxyProvideConsentUrl(CommunicationModule.ProviderModule instance,
      CommunicationProvider.Configuration configuration) {
    // A null URL is turned into a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideConsentUrl(configuration), "Cannot return null from a non-@Nullable @Provides method");
  }
}
