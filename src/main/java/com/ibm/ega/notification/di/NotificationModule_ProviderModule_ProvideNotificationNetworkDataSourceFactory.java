/*
 * Supplies a NotificationNetworkDataSource built by the ProviderModule from a
 * CommunicationProvider, a notification URL string, a NotificationDataSourceTransformer and a Gson
 * instance. get forwards the module and all four providers to provideInstance. provideInstance
 * resolves the four providers in argument order and calls the static proxy method, which invokes
 * provideNotificationNetworkDataSource and rejects a null result. The transformer type taken here
 * is the type that the data source transformer factory produces, so one get call here can pull in
 * the converter and communication lookups behind it.
 */
package com.ibm.ega.notification.di;

import com.google.gson.Gson;
import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.notification.data.repository.notification.NotificationNetworkDataSource;
import com.ibm.ega.notification.data.transformer.NotificationDataSourceTransformer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NotificationModule_ProviderModule_ProvideNotificationNetworkDataSourceFactory implements Factory<NotificationNetworkDataSource> {
  private final NotificationModule.ProviderModule module;

  private final Provider<CommunicationProvider> communicationProvider;

  /**
   * A plain String binding; each build resolves it and passes it through unchanged as the
   * notificationUrl argument, without any check of its content here.
   */
  private final Provider<String> notificationUrlProvider;

  private final Provider<NotificationDataSourceTransformer> transformerProvider;

  /**
   * Gson instance passed through to the module method.
   */
  private final Provider<Gson> gsonProvider;

  public NotificationModule_ProviderModule_ProvideNotificationNetworkDataSourceFactory(
      NotificationModule.ProviderModule module,
      Provider<CommunicationProvider> communicationProvider,
      Provider<String> notificationUrlProvider,
      Provider<NotificationDataSourceTransformer> transformerProvider,
      Provider<Gson> gsonProvider) {
    this.module = module;
    this.communicationProvider = communicationProvider;
    this.notificationUrlProvider = notificationUrlProvider;
    this.transformerProvider = transformerProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public NotificationNetworkDataSource get() {
    return provideInstance(module, communicationProvider, notificationUrlProvider, transformerProvider, gsonProvider);
  }

  public static NotificationNetworkDataSource provideInstance(
      NotificationModule.ProviderModule module,
      Provider<CommunicationProvider> communicationProvider,
      Provider<String> notificationUrlProvider,
      Provider<NotificationDataSourceTransformer> transformerProvider,
      Provider<Gson> gsonProvider) {
    // Providers are resolved left to right: communication, URL, transformer, then Gson. If, for
    // example, the URL provider throws, the transformer and Gson providers are never asked.
    return proxyProvideNotificationNetworkDataSource(module, communicationProvider.get(), notificationUrlProvider.get(), transformerProvider.get(), gsonProvider.get());
  }

  public static NotificationModule_ProviderModule_ProvideNotificationNetworkDataSourceFactory create(
      NotificationModule.ProviderModule module,
      Provider<CommunicationProvider> communicationProvider,
      Provider<String> notificationUrlProvider,
      Provider<NotificationDataSourceTransformer> transformerProvider,
      Provider<Gson> gsonProvider) {
    return new NotificationModule_ProviderModule_ProvideNotificationNetworkDataSourceFactory(module, communicationProvider, notificationUrlProvider, transformerProvider, gsonProvider);
  }

  public static NotificationNetworkDataSource proxyProvideNotificationNetworkDataSource(
      NotificationModule.ProviderModule instance, CommunicationProvider communicationProvider,
      String notificationUrl, NotificationDataSourceTransformer transformer, Gson gson) {
    // The module's result must be non-null; otherwise checkNotNull throws a NullPointerException
    // carrying the quoted message.
    return Preconditions.checkNotNull(instance.provideNotificationNetworkDataSource(communicationProvider, notificationUrl, transformer, gson), "Cannot return null from a non-@Nullable @Provides method");
  }
}
