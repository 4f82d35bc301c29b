/*
 * Supplies a NotificationConverter that the ProviderModule builds from a MetaConverter and a
 * ContainedConverter. get forwards the stored module and both providers to provideInstance, which
 * resolves them and calls the static proxy method. The proxy invokes provideNotificationConverter
 * and rejects a null result. The MetaConverter type taken here is the type that the meta converter
 * factory produces, so building a notification converter can trigger that lookup as well.
 */
package com.ibm.ega.notification.di;

import com.ibm.ega.android.communication.converter.MetaConverter;
import com.ibm.ega.notification.data.converter.ContainedConverter;
import com.ibm.ega.notification.data.converter.NotificationConverter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NotificationModule_ProviderModule_ProvideNotificationConverterFactory implements Factory<NotificationConverter> {
  private final NotificationModule.ProviderModule module;

  /**
   * Resolved on each get call, before the contained converter.
   */
  private final Provider<MetaConverter> metaConverterProvider;

  private final Provider<ContainedConverter> containedConverterProvider;

  public NotificationModule_ProviderModule_ProvideNotificationConverterFactory(
      NotificationModule.ProviderModule module, Provider<MetaConverter> metaConverterProvider,
      Provider<ContainedConverter> containedConverterProvider) {
    this.module = module;
    this.metaConverterProvider = metaConverterProvider;
    this.containedConverterProvider = containedConverterProvider;
  }

  @Override
  public NotificationConverter get() {
    return provideInstance(module, metaConverterProvider, containedConverterProvider);
  }

  public static NotificationConverter provideInstance(
      NotificationModule.ProviderModule module, Provider<MetaConverter> metaConverterProvider,
      Provider<ContainedConverter> containedConverterProvider) {
    // Arguments are evaluated left to right: metaConverterProvider.get runs first, and if it
    // throws, containedConverterProvider is never asked.
    return proxyProvideNotificationConverter(module, metaConverterProvider.get(), containedConverterProvider.get());
  }

  public static NotificationModule_ProviderModule_ProvideNotificationConverterFactory create(
      NotificationModule.ProviderModule module, Provider<MetaConverter> metaConverterProvider,
      Provider<ContainedConverter> containedConverterProvider) {
    return new NotificationModule_ProviderModule_ProvideNotificationConverterFactory(module, metaConverterProvider, containedConverterProvider);
  }

  public static NotificationConverter proxyProvideNotificationConverter(
      NotificationModule.ProviderModule instance, MetaConverter metaConverter,
      ContainedConverter containedConverter) {
    // checkNotNull throws NullPointerException with this message if the module returns null, so a
    // converter always comes back non-null.
    return Preconditions.checkNotNull(instance.provideNotificationConverter(metaConverter, containedConverter), "Cannot return null from a non-@Nullable @Provides method");
  }
}
