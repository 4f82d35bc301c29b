/*
 * Supplies a NotificationDataSourceTransformer built by the ProviderModule from a
 * NotificationConverter and a CommunicationProvider. get passes the stored module and providers to
 * provideInstance, which resolves both and calls the static proxy method. The proxy invokes
 * provideNotificationDataSourceTransformer and turns a null result into a NullPointerException.
 * Each get call runs the whole chain again and keeps no instance here.
 */
package com.ibm.ega.notification.di;

import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.notification.data.converter.NotificationConverter;
import com.ibm.ega.notification.data.transformer.NotificationDataSourceTransformer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NotificationModule_ProviderModule_ProvideNotificationDataSourceTransformerFactory implements Factory<NotificationDataSourceTransformer> {
  private final NotificationModule.ProviderModule module;

  private final Provider<NotificationConverter> notificationConverterProvider;

  /**
   * Despite its name this field is a javax.inject.Provider of CommunicationProvider, not the
   * CommunicationProvider itself; its get runs once per build.
   */
  private final Provider<CommunicationProvider> communicationProvider;

  public NotificationModule_ProviderModule_ProvideNotificationDataSourceTransformerFactory(
      NotificationModule.ProviderModule module,
      Provider<NotificationConverter> notificationConverterProvider,
      Provider<CommunicationProvider> communicationProvider) {
    this.module = module;
    this.notificationConverterProvider = notificationConverterProvider;
    this.communicationProvider = communicationProvider;
  }

  @Override
  public NotificationDataSourceTransformer get() {
    return provideInstance(module, notificationConverterProvider, communicationProvider);
  }

  public static NotificationDataSourceTransformer provideInstance(
      NotificationModule.ProviderModule module,
      Provider<NotificationConverter> notificationConverterProvider,
      Provider<CommunicationProvider> communicationProvider) {
    // The converter is resolved before the communication provider; a failure in the first lookup
    // stops the second from running.
    return proxyProvideNotificationDataSourceTransformer(module, notificationConverterProvider.get(), communicationProvider.get());
  }

  public static NotificationModule_ProviderModule_ProvideNotificationDataSourceTransformerFactory create(
      NotificationModule.ProviderModule module,
      Provider<NotificationConverter> notificationConverterProvider,
      Provider<CommunicationProvider> communicationProvider) {
    return new NotificationModule_ProviderModule_ProvideNotificationDataSourceTransformerFactory(module, notificationConverterProvider, communicationProvider);
  }

  public static NotificationDataSourceTransformer proxyProvideNotificationDataSourceTransformer(
      NotificationModule.ProviderModule instance,
      NotificationConverter notificationConverter, CommunicationProvider communicationProvider) {
    // The module's result is passed through only when it is non-null; otherwise the quoted message
    // is thrown in a NullPointerException.
    return Preconditions.checkNotNull(instance.provideNotificationDataSourceTransformer(notificationConverter, communicationProvider), "Cannot return null from a non-@Nullable @Provides method");
  }
}
