/*
 * Supplies a MetaConverter by calling provideMetaConverter on a NotificationModule.ProviderModule,
 * which needs no other dependencies. get passes the stored module through provideInstance to the
 * static proxy method. That method makes the module call on every invocation and turns a null
 * result into a NullPointerException carrying the quoted message.
 */
package com.ibm.ega.notification.di;

import com.ibm.ega.android.communication.converter.MetaConverter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NotificationModule_ProviderModule_ProvideMetaConverterFactory implements Factory<MetaConverter> {
  private final NotificationModule.ProviderModule module;

  public NotificationModule_ProviderModule_ProvideMetaConverterFactory(
      NotificationModule.ProviderModule module) {
    this.module = module;
  }

  @Override
  public MetaConverter get() {
    return provideInstance(module);
  }

  public static MetaConverter provideInstance(NotificationModule.ProviderModule module) {
    return proxyProvideMetaConverter(module);
  }

  public static NotificationModule_ProviderModule_ProvideMetaConverterFactory create(
      NotificationModule.ProviderModule module) {
    return new NotificationModule_ProviderModule_ProvideMetaConverterFactory(module);
  }

  /**
   * Static, so code that already holds a module can reach the null-checked provide call without
   * building a factory.
   */
  public static MetaConverter proxyProvideMetaConverter(
      NotificationModule.ProviderModule instance) {
    return Preconditions.checkNotNull(instance.provideMetaConverter(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
