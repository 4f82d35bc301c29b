/*
 * Builds an EgaNetworkConnector from four dependencies: an OkHttpClient, a SessionInteractor, a
 * Gson instance, and a converter from ErrorMessageDTO to ErrorMessage. The constructor, or create,
 * stores the module and one Provider per dependency. Each get call resolves every Provider afresh
 * through provideInstance and passes the concrete values to the module's provideNetworkConnector
 * via proxyProvideNetworkConnector. This class caches nothing, so whether callers share one
 * connector depends on what the Providers return.
 */
package com.ibm.ega.android.communication.di;

import com.google.gson.Gson;
import com.ibm.ega.android.communication.converter.ModelConverter;
import com.ibm.ega.android.communication.di.CommunicationModule.ProviderModule;
import com.ibm.ega.android.communication.http.EgaNetworkConnector;
import com.ibm.ega.android.communication.models.dto.ErrorMessageDTO;
import com.ibm.ega.android.communication.models.items.ErrorMessage;
import com.ibm.ega.android.communication.session.SessionInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class CommunicationModule_ProviderModule_ProvideNetworkConnectorFactory
    implements Factory<EgaNetworkConnector> {
  private final ProviderModule module;

  /**
   * Providers are held instead of values so that each dependency is resolved only when get runs,
   * not when the factory is built.
   */
  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<SessionInteractor> sessionInteractorProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<ModelConverter<ErrorMessageDTO, ErrorMessage>>
      errorMessageConverterProvider;

  public CommunicationModule_ProviderModule_ProvideNetworkConnectorFactory(
      ProviderModule module,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<SessionInteractor> sessionInteractorProvider,
      Provider<Gson> gsonProvider,
      Provider<ModelConverter<ErrorMessageDTO, ErrorMessage>> errorMessageConverterProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
    this.sessionInteractorProvider = sessionInteractorProvider;
    this.gsonProvider = gsonProvider;
    this.errorMessageConverterProvider = errorMessageConverterProvider;
  }

  @Override
  public EgaNetworkConnector get() {
    return provideInstance(
        module,
        okHttpClientProvider,
        sessionInteractorProvider,
        gsonProvider,
        errorMessageConverterProvider);
  }

  public static EgaNetworkConnector provideInstance(
      ProviderModule module,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<SessionInteractor> sessionInteractorProvider,
      Provider<Gson> gsonProvider,
      Provider<ModelConverter<ErrorMessageDTO, ErrorMessage>> errorMessageConverterProvider) {
    // The Providers are queried in parameter order, from the client through to the error
    // converter. Any failure in an earlier Provider stops the later ones from being queried and
    // the module from being called.
    return proxyProvideNetworkConnector(
        module,
        okHttpClientProvider.get(),
        sessionInteractorProvider.get(),
        gsonProvider.get(),
        errorMessageConverterProvider.get());
  }

  public static CommunicationModule_ProviderModule_ProvideNetworkConnectorFactory create(
      ProviderModule module,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<SessionInteractor> sessionInteractorProvider,
      Provider<Gson> gsonProvider,
      Provider<ModelConverter<ErrorMessageDTO, ErrorMessage>> errorMessageConverterProvider) {
    return new CommunicationModule_ProviderModule_ProvideNetworkConnectorFactory(
        module,
        okHttpClientProvider,
        sessionInteractorProvider,
        gsonProvider,
        errorMessageConverterProvider);
  }

  public static EgaNetworkConnector proxyProvideNetworkConnector(
      ProviderModule instance,
      OkHttpClient okHttpClient,
      SessionInteractor sessionInteractor,
      Gson gson,
      ModelConverter<ErrorMessageDTO, ErrorMessage> errorMessageConverter) {
    // A null connector from the module raises a NullPointerException with this message instead of
    // being returned.
    return Preconditions.checkNotNull(
        instance.provideNetworkConnector(
            okHttpClient, sessionInteractor, gson, errorMessageConverter),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
