/*
 * Wires up the feature toggle network data source from six inputs: a session interactor, an
 * OkHttpClient, Gson, an error message converter, a configuration converter and the configuration
 * URL. get hands all the stored providers to provideInstance, which resolves each one and passes
 * the results to the module's provideFeatureToggleDataSource through
 * proxyProvideFeatureToggleDataSource. The constructor, create and both static methods list the
 * dependencies in the same order as the module method's parameters.
 */
package com.ibm.ega.android.communication.di;

import com.google.gson.Gson;
import com.ibm.ega.android.communication.converter.ModelConverter;
import com.ibm.ega.android.communication.data.repositories.toggle.FeatureToggleNetworkDataSource;
import com.ibm.ega.android.communication.models.dto.ErrorMessageDTO;
import com.ibm.ega.android.communication.models.items.ErrorMessage;
import com.ibm.ega.android.communication.models.mapper.EgaConfigurationConverter;
import com.ibm.ega.android.communication.session.SessionInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class CommunicationModule_ProviderModule_ProvideFeatureToggleDataSourceFactory implements Factory<FeatureToggleNetworkDataSource> {
  private final CommunicationModule.ProviderModule module;

  /**
   * Supplies the session handed to the data source; it is resolved again on every get.
   */
  private final Provider<SessionInteractor> sessionProvider;

  private final Provider<OkHttpClient> httpClientProvider;

  private final Provider<Gson> gsonProvider;

  /**
   * Has the same ErrorMessageDTO to ErrorMessage converter type that
   * ProvideErrorMessageConverterFactory supplies.
   */
  private final Provider<ModelConverter<ErrorMessageDTO, ErrorMessage>> errorMessageConverterProvider;

  private final Provider<EgaConfigurationConverter> egaConfigurationConverterProvider;

  /**
   * A bare String binding, so the configuration URL is whatever the wired String provider returns;
   * nothing here checks its form.
   */
  private final Provider<String> configurationUrlProvider;

  public CommunicationModule_ProviderModule_ProvideFeatureToggleDataSourceFactory(
      CommunicationModule.ProviderModule module, Provider<SessionInteractor> sessionProvider,
      Provider<OkHttpClient> httpClientProvider, Provider<Gson> gsonProvider,
      Provider<ModelConverter<ErrorMessageDTO, ErrorMessage>> errorMessageConverterProvider,
      Provider<EgaConfigurationConverter> egaConfigurationConverterProvider,
      Provider<String> configurationUrlProvider) {
    this.module = module;
    this.sessionProvider = sessionProvider;
    this.httpClientProvider = httpClientProvider;
    this.gsonProvider = gsonProvider;
    this.errorMessageConverterProvider = errorMessageConverterProvider;
    this.egaConfigurationConverterProvider = egaConfigurationConverterProvider;
    this.configurationUrlProvider = configurationUrlProvider;
  }

  @Override
  public FeatureToggleNetworkDataSource get() {
    // Passes the providers themselves, not their values, so resolution happens inside
    // provideInstance at the moment of each get.
    return provideInstance(module, sessionProvider, httpClientProvider, gsonProvider, errorMessageConverterProvider, egaConfigurationConverterProvider, configurationUrlProvider);
  }

  public static FeatureToggleNetworkDataSource provideInstance(
      CommunicationModule.ProviderModule module, Provider<SessionInteractor> sessionProvider,
      Provider<OkHttpClient> httpClientProvider, Provider<Gson> gsonProvider,
      Provider<ModelConverter<ErrorMessageDTO, ErrorMessage>> errorMessageConverterProvider,
      Provider<EgaConfigurationConverter> egaConfigurationConverterProvider,
      Provider<String> configurationUrlProvider) {
    // Arguments are evaluated left to right, so the session is resolved first and the URL last. If
    // any provider throws, the ones after it are not called and no data source is built.
    return proxyProvideFeatureToggleDataSource(module, sessionProvider.get(), httpClientProvider.get(), gsonProvider.get(), errorMessageConverterProvider.get(), egaConfigurationConverterProvider.get(), configurationUrlProvider.get());
  }

  public static CommunicationModule_ProviderModule_ProvideFeatureToggleDataSourceFactory create(
      CommunicationModule.ProviderModule module, Provider<SessionInteractor> sessionProvider,
      Provider<OkHttpClient> httpClientProvider, Provider<Gson> gsonProvider,
      Provider<ModelConverter<ErrorMessageDTO, ErrorMessage>> errorMessageConverterProvider,
      Provider<EgaConfigurationConverter> egaConfigurationConverterProvider,
      Provider<String> configurationUrlProvider) {
    return new CommunicationModule_ProviderModule_ProvideFeatureToggleDataSourceFactory(module, sessionProvider, httpClientProvider, gsonProvider, errorMessageConverterProvider, egaConfigurationConverterProvider, configurationUrlProvider);
  }

  public static FeatureToggleNetworkDataSource proxyProvideFeatureToggleDataSource(
      CommunicationModule.ProviderModule instance, SessionInteractor session, OkHttpClient client,
      Gson gson, ModelConverter<ErrorMessageDTO, ErrorMessage> errorMessageConverter,
      EgaConfigurationConverter egaConfigurationConverter, String configurationUrl) {
    // A null data source from the module surfaces as a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideFeatureToggleDataSource(session, client, gson, errorMessageConverter, egaConfigurationConverter, configurationUrl), "Cannot return null from a non-@Nullable @Provides method");
  }
}
