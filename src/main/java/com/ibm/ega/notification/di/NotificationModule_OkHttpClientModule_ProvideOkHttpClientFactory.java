/*
 * Produces the OkHttpClient for the notification OkHttpClientModule from a CommunicationProvider.
 * get() forwards to provideInstance, which reads the CommunicationProvider from its provider on
 * each call and passes it to proxyProvideOkHttpClient. That method invokes the module and rejects
 * a null result. Each call therefore asks the module for a client afresh, and any sharing of one
 * client depends on how a caller scopes this factory.
 */
package com.ibm.ega.notification.di;

import com.ibm.ega.android.communication.CommunicationProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class NotificationModule_OkHttpClientModule_ProvideOkHttpClientFactory
    implements Factory<OkHttpClient> {
  private final NotificationModule.OkHttpClientModule module;

  /**
   * Resolved lazily inside provideInstance rather than in the constructor, so the provider chain
   * may be built before the CommunicationProvider exists.
   */
  private final Provider<CommunicationProvider> communicationProvider;

  public NotificationModule_OkHttpClientModule_ProvideOkHttpClientFactory(
      NotificationModule.OkHttpClientModule module,
      Provider<CommunicationProvider> communicationProvider) {
    this.module = module;
    this.communicationProvider = communicationProvider;
  }

  @Override
  public OkHttpClient get() {
    return provideInstance(module, communicationProvider);
  }

  public static OkHttpClient provideInstance(
      NotificationModule.OkHttpClientModule module,
      Provider<CommunicationProvider> communicationProvider) {
    return proxyProvideOkHttpClient(module, communicationProvider.get());
  }

  public static NotificationModule_OkHttpClientModule_ProvideOkHttpClientFactory create(
      NotificationModule.OkHttpClientModule module,
      Provider<CommunicationProvider> communicationProvider) {
    return new NotificationModule_OkHttpClientModule_ProvideOkHttpClientFactory(
        module, communicationProvider);
  }

  /**
   * Throws NullPointerException with the given message if the module method returns null, since
   * this binding is not declared nullable.
   */
  public static OkHttpClient proxyProvideOkHttpClient(
      NotificationModule.OkHttpClientModule instance, CommunicationProvider commuicationProvider) {
    return Preconditions.checkNotNull(
        instance.provideOkHttpClient(commuicationProvider),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
