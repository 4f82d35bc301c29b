/*
 * Builds a ThirdPartyConsentNetworkDataSource from an EgaNetworkConnector and a URL string. The
 * two Providers are stored at construction and resolved only when get runs. provideInstance
 * fetches both values and passes them, with the module, to
 * proxyProvideThirdPartyConsentDataSource, which calls provideThirdPartyConsentDataSource and
 * rejects a null result. Each get call resolves both Providers again and asks the module for a new
 * result.
 */
package com.ibm.ega.android.communication.di;

import com.ibm.ega.android.communication.data.repositories.thirdpartyapp.ThirdPartyConsentNetworkDataSource;
import com.ibm.ega.android.communication.di.CommunicationModule.ProviderModule;
import com.ibm.ega.android.communication.http.EgaNetworkConnector;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CommunicationModule_ProviderModule_ProvideThirdPartyConsentDataSourceFactory
    implements Factory<ThirdPartyConsentNetworkDataSource> {
  private final ProviderModule module;

  private final Provider<EgaNetworkConnector> networkConnectorProvider;

  /**
   * Resolved on each get call and passed to the module as the url argument.
   */
  private final Provider<String> consentUrlProvider;

  public CommunicationModule_ProviderModule_ProvideThirdPartyConsentDataSourceFactory(
      ProviderModule module,
      Provider<EgaNetworkConnector> networkConnectorProvider,
      Provider<String> consentUrlProvider) {
    this.module = module;
    this.networkConnectorProvider = networkConnectorProvider;
    this.consentUrlProvider = consentUrlProvider;
  }

  @Override
  public ThirdPartyConsentNetworkDataSource get() {
    return provideInstance(module, networkConnectorProvider, consentUrlProvider);
  }

  public static ThirdPartyConsentNetworkDataSource provideInstance(
      ProviderModule module,
      Provider<EgaNetworkConnector> networkConnectorProvider,
      Provider<String> consentUrlProvider) {
    // The connector Provider is read before the URL Provider, so a failure while building the
    // connector means the URL is never fetched.
    return proxyProvideThirdPartyConsentDataSource(
        module, networkConnectorProvider.get(), consentUrlProvider.get());
  }

  public static CommunicationModule_ProviderModule_ProvideThirdPartyConsentDataSourceFactory create(
      ProviderModule module,
      Provider<EgaNetworkConnector> networkConnectorProvider,
      Provider<String> consentUrlProvider) {
    return new CommunicationModule_ProviderModule_ProvideThirdPartyConsentDataSourceFactory(
        module, networkConnectorProvider, consentUrlProvider);
  }

  public static ThirdPartyConsentNetworkDataSource proxyProvideThirdPartyConsentDataSource(
      ProviderModule instance, EgaNetworkConnector networkConnector, String url) {
    // A null data source from the module throws with this message.
    return Preconditions.checkNotNull(
        instance.provideThirdPartyConsentDataSource(networkConnector, url),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
