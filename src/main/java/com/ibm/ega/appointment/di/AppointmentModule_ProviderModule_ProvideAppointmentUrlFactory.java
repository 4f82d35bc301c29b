/*
 * Yields the appointment URL as a String by passing an AppointmentProvider.Configuration to
 * provideAppointmentUrl on AppointmentModule.ProviderModule. Each get() resolves the configuration
 * provider, calls the module and checks that the returned string is not null.
 */
package com.ibm.ega.appointment.di;

import com.ibm.ega.appointment.AppointmentProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppointmentModule_ProviderModule_ProvideAppointmentUrlFactory
    implements Factory<String> {
  private final AppointmentModule.ProviderModule module;

  /**
   * The configuration is fetched anew on every get(), so the URL reflects whatever configuration
   * this provider returns at that moment.
   */
  private final Provider<AppointmentProvider.Configuration> configurationProvider;

  public AppointmentModule_ProviderModule_ProvideAppointmentUrlFactory(
      AppointmentModule.ProviderModule module,
      Provider<AppointmentProvider.Configuration> configurationProvider) {
    this.module = module;
    this.configurationProvider = configurationProvider;
  }

  @Override
  public String get() {
    return provideInstance(module, configurationProvider);
  }

  public static String provideInstance(
      AppointmentModule.ProviderModule module,
      Provider<AppointmentProvider.Configuration> configurationProvider) {
    // The configuration provider is resolved here and the module is called only after it has
    // returned.
    return proxyProvideAppointmentUrl(module, configurationProvider.get());
  }

  public static AppointmentModule_ProviderModule_ProvideAppointmentUrlFactory create(
      AppointmentModule.ProviderModule module,
      Provider<AppointmentProvider.Configuration> configurationProvider) {
    return new AppointmentModule_ProviderModule_ProvideAppointmentUrlFactory(
        module, configurationProvider);
  }

  public static String proxyProvideAppointmentUrl(
      AppointmentModule.ProviderModule instance, AppointmentProvider.Configuration configuration) {
    // A null URL throws a NullPointerException with this message at this point. An empty string is
    // not rejected, because only null is checked.
    return Preconditions.checkNotNull(
        instance.provideAppointmentUrl(configuration),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
