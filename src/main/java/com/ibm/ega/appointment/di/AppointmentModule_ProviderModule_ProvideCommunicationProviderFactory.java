/*
 * Supplies the CommunicationProvider by handing an AppointmentProvider.Configuration to
 * provideCommunicationProvider on AppointmentModule.ProviderModule. The get() method passes the
 * stored configuration provider to provideInstance, which resolves it before calling the proxy
 * method. A null result is turned into an exception.
 */
package com.ibm.ega.appointment.di;

import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.appointment.AppointmentProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppointmentModule_ProviderModule_ProvideCommunicationProviderFactory
    implements Factory<CommunicationProvider> {
  private final AppointmentModule.ProviderModule module;

  /**
   * This is the single dependency of this factory. The configuration provider is called once per
   * get() and its result goes straight to the module.
   */
  private final Provider<AppointmentProvider.Configuration> configurationProvider;

  public AppointmentModule_ProviderModule_ProvideCommunicationProviderFactory(
      AppointmentModule.ProviderModule module,
      Provider<AppointmentProvider.Configuration> configurationProvider) {
    this.module = module;
    this.configurationProvider = configurationProvider;
  }

  @Override
  public CommunicationProvider get() {
    return provideInstance(module, configurationProvider);
  }

  public static CommunicationProvider provideInstance(
      AppointmentModule.ProviderModule module,
      Provider<AppointmentProvider.Configuration> configurationProvider) {
    // The configuration provider is queried before the module runs. How often a new
    // CommunicationProvider is created depends on the module and on any scoping around this
    // factory.
    return proxyProvideCommunicationProvider(module, configurationProvider.get());
  }

  public static AppointmentModule_ProviderModule_ProvideCommunicationProviderFactory create(
      AppointmentModule.ProviderModule module,
      Provider<AppointmentProvider.Configuration> configurationProvider) {
    return new AppointmentModule_ProviderModule_ProvideCommunicationProviderFactory(
        module, configurationProvider);
  }

  /**
   * This static path accepts a configuration that is already resolved and enforces the same
   * non-null result.
   */
  public static CommunicationProvider proxyProvideCommunicationProvider(
      AppointmentModule.ProviderModule instance,
      AppointmentProvider.Configuration configuration) {
    // If provideCommunicationProvider returns null, a NullPointerException with the message below
    // is thrown.
    return Preconditions.checkNotNull(
        instance.provideCommunicationProvider(configuration),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
