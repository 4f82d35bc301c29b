/*
 * Supplies the SuggestionNetworkDataSource, which needs a CommunicationProvider, the suggestion
 * URL string and a SuggestionConverter, each from its own Provider. get() forwards to
 * provideInstance, which resolves all three and passes them to the module's
 * provideSuggestionNetworkDataSource through the proxy method. The proxy rejects a null result
 * with a NullPointerException.
 */
package com.ibm.ega.condition.suggestion.di;

import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.condition.suggestion.converter.SuggestionConverter;
import com.ibm.ega.condition.suggestion.data.SuggestionNetworkDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SuggestionModule_ProviderModule_ProvideSuggestionNetworkDataSourceFactory implements Factory<SuggestionNetworkDataSource> {
  private final SuggestionModule.ProviderModule module;

  private final Provider<CommunicationProvider> communicationProvider;

  /**
   * A plain Provider<String>. In the component this is the URL derived from the Configuration, so
   * the data source depends on the configuration twice: through this URL and through the
   * communication provider.
   */
  private final Provider<String> suggestionUrlProvider;

  /**
   * Typed as Provider<SuggestionConverter>; the component passes its SuggestionConverter_Factory
   * here.
   */
  private final Provider<SuggestionConverter> suggestionConverterProvider;

  public SuggestionModule_ProviderModule_ProvideSuggestionNetworkDataSourceFactory(
      SuggestionModule.ProviderModule module,
      Provider<CommunicationProvider> communicationProvider,
      Provider<String> suggestionUrlProvider,
      Provider<SuggestionConverter> suggestionConverterProvider) {
    this.module = module;
    this.communicationProvider = communicationProvider;
    this.suggestionUrlProvider = suggestionUrlProvider;
    this.suggestionConverterProvider = suggestionConverterProvider;
  }

  @Override
  public SuggestionNetworkDataSource get() {
    return provideInstance(module, communicationProvider, suggestionUrlProvider, suggestionConverterProvider);
  }

  public static SuggestionNetworkDataSource provideInstance(
      SuggestionModule.ProviderModule module,
      Provider<CommunicationProvider> communicationProvider,
      Provider<String> suggestionUrlProvider,
      Provider<SuggestionConverter> suggestionConverterProvider) {
    // Java evaluates the arguments left to right, so the communication provider, URL and converter
    // are resolved in that order before the module method runs. An exception from any of them
    // stops the data source from being built.
    return proxyProvideSuggestionNetworkDataSource(module, communicationProvider.get(), suggestionUrlProvider.get(), suggestionConverterProvider.get());
  }

  public static SuggestionModule_ProviderModule_ProvideSuggestionNetworkDataSourceFactory create(
      SuggestionModule.ProviderModule module,
      Provider<CommunicationProvider> communicationProvider,
      Provider<String> suggestionUrlProvider,
      Provider<SuggestionConverter> suggestionConverterProvider) {
    return new SuggestionModule_ProviderModule_ProvideSuggestionNetworkDataSourceFactory(module, communicationProvider, suggestionUrlProvider, suggestionConverterProvider);
  }

  /**
   * Lets callers skip the providers when all three values are already at hand. Only a null result
   * from the module is checked.
   */
  public static SuggestionNetworkDataSource proxyProvideSuggestionNetworkDataSource(
      SuggestionModule.ProviderModule instance,
      CommunicationProvider communicationProvider,
      String suggestionUrl,
      SuggestionConverter suggestionConverter) {
    return Preconditions.checkNotNull(instance.provideSuggestionNetworkDataSource(communicationProvider, suggestionUrl, suggestionConverter), "Cannot return null from a non-@Nullable @Provides method");
  }
}
