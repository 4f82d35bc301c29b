package com.ibm.ega.notification.data.converter;

import com.ibm.ega.android.communication.converter.MetaConverter;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a NotificationConverter from two providers. Each get() asks both providers again, so
 * whether converters are shared depends on how those providers are scoped.
 */
public final class NotificationConverter_Factory implements Factory<NotificationConverter> {
  private final Provider<MetaConverter> metaConverterProvider;

  private final Provider<ContainedConverter> containedConverterProvider;

  public NotificationConverter_Factory(
      Provider<MetaConverter> metaConverterProvider,
      Provider<ContainedConverter> containedConverterProvider) {
    this.metaConverterProvider = metaConverterProvider;
    this.containedConverterProvider = containedConverterProvider;
  }

  @Override
  public NotificationConverter get() {
    return provideInstance(metaConverterProvider, containedConverterProvider);
  }

  /**
   * The meta converter is resolved before the contained converter, matching the constructor's
   * argument order.
   */
  public static NotificationConverter provideInstance(
      Provider<MetaConverter> metaConverterProvider,
      Provider<ContainedConverter> containedConverterProvider) {
    return new NotificationConverter(
        metaConverterProvider.get(), containedConverterProvider.get());
  }

  public static NotificationConverter_Factory create(
      Provider<MetaConverter> metaConverterProvider,
      Provider<ContainedConverter> containedConverterProvider) {
    return new NotificationConverter_Factory(metaConverterProvider, containedConverterProvider);
  }

  /**
   * Lets callers that already hold both converters skip the providers.
   */
  public static NotificationConverter newNotificationConverter(
      MetaConverter metaConverter, ContainedConverter containedConverter) {
    return new NotificationConverter(metaConverter, containedConverter);
  }
}
