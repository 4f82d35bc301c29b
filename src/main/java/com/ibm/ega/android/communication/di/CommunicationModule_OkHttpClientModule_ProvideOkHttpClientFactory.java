/*
 * Supplies the OkHttpClient for dependency injection by calling provideOkHttpClient on a held
 * OkHttpClientModule instance. It passes that method a CommunicationProvider.Configuration and a
 * TokenInterceptor, both resolved from providers at build time. The interceptor type is the one
 * CommunicationModule_OkHttpClientModule_ProvideTokenInterceptorFactory produces. A null client
 * from the module is turned into a NullPointerException rather than handed to callers.
 */
package com.ibm.ega.android.communication.di;

import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.android.communication.session.TokenInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class CommunicationModule_OkHttpClientModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  /**
   * The module object is kept because provideOkHttpClient is an instance method and needs a
   * receiver on every build.
   */
  private final CommunicationModule.OkHttpClientModule module;

  private final Provider<CommunicationProvider.Configuration> configurationProvider;

  private final Provider<TokenInterceptor> tokenInterceptorProvider;

  public CommunicationModule_OkHttpClientModule_ProvideOkHttpClientFactory(
      CommunicationModule.OkHttpClientModule module,
      Provider<CommunicationProvider.Configuration> configurationProvider,
      Provider<TokenInterceptor> tokenInterceptorProvider) {
    this.module = module;
    this.configurationProvider = configurationProvider;
    this.tokenInterceptorProvider = tokenInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    return provideInstance(module, configurationProvider, tokenInterceptorProvider);
  }

  public static OkHttpClient provideInstance(CommunicationModule.OkHttpClientModule module,
      Provider<CommunicationProvider.Configuration> configurationProvider,
      Provider<TokenInterceptor> tokenInterceptorProvider) {
    // The configuration is resolved before the interceptor, and both are looked up on each call.
    // Every get therefore builds a new client from whatever the providers return at that moment.
    return proxyProvideOkHttpClient(module, configurationProvider.get(), tokenInterceptorProvider.get());
  }

  public static CommunicationModule_OkHttpClientModule_ProvideOkHttpClientFactory create(
      CommunicationModule.OkHttpClientModule module,
      Provider<CommunicationProvider.Configuration> configurationProvider,
      Provider<TokenInterceptor> tokenInterceptorProvider) {
    return new CommunicationModule_OkHttpClientModule_ProvideOkHttpClientFactory(module, configurationProvider, tokenInterceptorProvider);
  }

  public static OkHttpClient proxyProvideOkHttpClient(CommunicationModule.OkHttpClientModule instance,
      CommunicationProvider.Configuration configuration, TokenInterceptor tokenInterceptor) {
    // Preconditions.checkNotNull throws a NullPointerException carrying this message if the module
    // returns null. A null client never reaches the caller.
    return Preconditions.checkNotNull(instance.provideOkHttpClient(configuration, tokenInterceptor), "Cannot return null from a non-@Nullable @Provides method");
  }
}
