/*
 * Yields a ProcedureProvider for Dagger by handing a NotificationProvider.Configuration to
 * NotificationModule.ProviderModule.provideProcedureProvider. The notification URL and profile
 * provider factories take the same Configuration Provider type, so one Configuration binding feeds
 * all three. create() and the constructor only store their arguments, and work starts at get(),
 * which goes through provideInstance() and proxyProvideProcedureProvider().
 */
package com.ibm.ega.notification.di;

import com.ibm.ega.android.procedure.ProcedureProvider;
import com.ibm.ega.notification.NotificationProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NotificationModule_ProviderModule_ProvideProcedureProviderFactory
    implements Factory<ProcedureProvider> {
  private final NotificationModule.ProviderModule module;

  /**
   * This is read only in provideInstance(), so building the factory never touches the
   * configuration.
   */
  private final Provider<NotificationProvider.Configuration> configurationProvider;

  public NotificationModule_ProviderModule_ProvideProcedureProviderFactory(
      NotificationModule.ProviderModule module,
      Provider<NotificationProvider.Configuration> configurationProvider) {
    this.module = module;
    this.configurationProvider = configurationProvider;
  }

  @Override
  public ProcedureProvider get() {
    return provideInstance(module, configurationProvider);
  }

  public static ProcedureProvider provideInstance(
      NotificationModule.ProviderModule module,
      Provider<NotificationProvider.Configuration> configurationProvider) {
    return proxyProvideProcedureProvider(module, configurationProvider.get());
  }

  public static NotificationModule_ProviderModule_ProvideProcedureProviderFactory create(
      NotificationModule.ProviderModule module,
      Provider<NotificationProvider.Configuration> configurationProvider) {
    return new NotificationModule_ProviderModule_ProvideProcedureProviderFactory(
        module, configurationProvider);
  }

  public static ProcedureProvider proxyProvideProcedureProvider(
      NotificationModule.ProviderModule instance,
      NotificationProvider.Configuration configuration) {
    // The module's result must not be null; a null throws NullPointerException with this message.
    return Preconditions.checkNotNull(
        instance.provideProcedureProvider(configuration),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
