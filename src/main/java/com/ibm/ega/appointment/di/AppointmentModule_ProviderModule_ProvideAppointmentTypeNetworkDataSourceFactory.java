/*
 * Builds the AppointmentTypeNetworkDataSource by calling provideAppointmentTypeNetworkDataSource
 * on AppointmentModule.ProviderModule with a CommunicationProvider and an appointment URL string.
 * Both inputs come from providers stored at construction and are resolved afresh on each get().
 * Unlike the appointment network source, no converter is supplied. A null result is rejected
 * before it leaves the factory.
 */
package com.ibm.ega.appointment.di;

import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.appointment.data.repositories.type.AppointmentTypeNetworkDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppointmentModule_ProviderModule_ProvideAppointmentTypeNetworkDataSourceFactory
    implements Factory<AppointmentTypeNetworkDataSource> {
  private final AppointmentModule.ProviderModule module;

  private final Provider<CommunicationProvider> communicationProvider;

  /**
   * This provider supplies the URL string given to the module as the second argument. The factory
   * itself never reads or validates its contents.
   */
  private final Provider<String> appointmentUrlProvider;

  public AppointmentModule_ProviderModule_ProvideAppointmentTypeNetworkDataSourceFactory(
      AppointmentModule.ProviderModule module,
      Provider<CommunicationProvider> communicationProvider,
      Provider<String> appointmentUrlProvider) {
    this.module = module;
    this.communicationProvider = communicationProvider;
    this.appointmentUrlProvider = appointmentUrlProvider;
  }

  @Override
  public AppointmentTypeNetworkDataSource get() {
    return provideInstance(module, communicationProvider, appointmentUrlProvider);
  }

  public static AppointmentTypeNetworkDataSource provideInstance(
      AppointmentModule.ProviderModule module,
      Provider<CommunicationProvider> communicationProvider,
      Provider<String> appointmentUrlProvider) {
    // The communication provider is resolved before the URL provider because Java evaluates
    // arguments left to right. An exception from either provider stops the data source from being
    // built.
    return proxyProvideAppointmentTypeNetworkDataSource(
        module, communicationProvider.get(), appointmentUrlProvider.get());
  }

  public static AppointmentModule_ProviderModule_ProvideAppointmentTypeNetworkDataSourceFactory create(
      AppointmentModule.ProviderModule module,
      Provider<CommunicationProvider> communicationProvider,
      Provider<String> appointmentUrlProvider) {
    return new AppointmentModule_ProviderModule_ProvideAppointmentTypeNetworkDataSourceFactory(
        module, communicationProvider, appointmentUrlProvider);
  }

  /**
   * This static variant skips the providers for callers that already hold a CommunicationProvider
   * and a URL. The null rule on the result is the same.
   */
  public static AppointmentTypeNetworkDataSource proxyProvideAppointmentTypeNetworkDataSource(
      AppointmentModule.ProviderModule instance,
      CommunicationProvider communicationProvider,
      String appointmentUrl) {
    // A null return from provideAppointmentTypeNetworkDataSource becomes a NullPointerException
    // with the message below.
    return Preconditions.checkNotNull(
        instance.provideAppointmentTypeNetworkDataSource(communicationProvider, appointmentUrl),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
