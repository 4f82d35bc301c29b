/*
 * Builds the ConsentNetworkDataSource from four inputs: the EgaNetworkConnector, the ConsentDTO
 * BodyParser, the ConsentConverter and a consent URL String. get() goes through provideInstance,
 * which resolves the four providers in that order. It then goes through
 * proxyProvideConsentDataSource, which hands them to the module's provideConsentDataSource and
 * refuses a null result. The factory stores only the module and the providers, so every get()
 * yields whatever a fresh module call returns.
 */
package com.ibm.ega.android.communication.di;

import com.ibm.ega.android.communication.converter.ConsentConverter;
import com.ibm.ega.android.communication.data.repositories.consent.ConsentNetworkDataSource;
import com.ibm.ega.android.communication.http.BodyParser;
import com.ibm.ega.android.communication.http.EgaNetworkConnector;
import com.ibm.ega.android.communication.models.dto.ConsentDTO;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CommunicationModule_ProviderModule_ProvideConsentDataSourceFactory implements Factory<ConsentNetworkDataSource> {
  private final CommunicationModule.ProviderModule module;

  private final Provider<EgaNetworkConnector> networkConnectorProvider;

  /**
   * Its type matches what the consent body parser factory in this package supplies.
   */
  private final Provider<BodyParser<ConsentDTO>> bodyParserProvider;

  private final Provider<ConsentConverter> converterProvider;

  /**
   * Plain String provider whose value is passed through unchanged as the consentUrl argument. A
   * wrong binding here would point the data source at another address without any type error.
   */
  private final Provider<String> consentUrlProvider;

  public CommunicationModule_ProviderModule_ProvideConsentDataSourceFactory(
      CommunicationModule.ProviderModule module,
      Provider<EgaNetworkConnector> networkConnectorProvider,
      Provider<BodyParser<ConsentDTO>> bodyParserProvider,
      Provider<ConsentConverter> converterProvider,
      Provider<String> consentUrlProvider) {
    this.module = module;
    this.networkConnectorProvider = networkConnectorProvider;
    this.bodyParserProvider = bodyParserProvider;
    this.converterProvider = converterProvider;
    this.consentUrlProvider = consentUrlProvider;
  }

  @Override
  public ConsentNetworkDataSource get() {
    return provideInstance(module, networkConnectorProvider, bodyParserProvider, converterProvider, consentUrlProvider);
  }

  public static ConsentNetworkDataSource provideInstance(CommunicationModule.ProviderModule module,
      Provider<EgaNetworkConnector> networkConnectorProvider,
      Provider<BodyParser<ConsentDTO>> bodyParserProvider,
      Provider<ConsentConverter> converterProvider, Provider<String> consentUrlProvider) {
    // Providers are called in argument order, connector first and URL last. If any of them throws,
    // the later ones are not called and the module is not reached.
    return proxyProvideConsentDataSource(module, networkConnectorProvider.get(), bodyParserProvider.get(), converterProvider.get(), consentUrlProvider.get());
  }

  public static CommunicationModule_ProviderModule_ProvideConsentDataSourceFactory create(
      CommunicationModule.ProviderModule module,
      Provider<EgaNetworkConnector> networkConnectorProvider,
      Provider<BodyParser<ConsentDTO>> bodyParserProvider,
      Provider<ConsentConverter> converterProvider, Provider<String> consentUrlProvider) {
    return new CommunicationModule_ProviderModule_ProvideConsentDataSourceFactory(module, networkConnectorProvider, bodyParserProvider, converterProvider, consentUrlProvider);
  }

  public static ConsentNetworkDataSource proxyProvideConsentDataSource(
      CommunicationModule.ProviderModule instance, EgaNetworkConnector networkConnector,
      BodyParser<ConsentDTO> bodyParser, ConsentConverter converter, String consentUrl) {
    // A null data source from the module is turned into a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideConsentDataSource(networkConnector, bodyParser, converter, consentUrl), "Cannot return null from a non-@Nullable @Provides method");
  }
}
