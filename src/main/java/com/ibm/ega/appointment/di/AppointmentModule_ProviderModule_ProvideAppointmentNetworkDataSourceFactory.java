/*
 * Creates the AppointmentNetworkDataSource through AppointmentModule.ProviderModule from three
 * inputs: a CommunicationProvider, an appointment URL string and an AppointmentConverter. Each
 * get() resolves all three providers and passes the values to provideAppointmentNetworkDataSource,
 * whose result must not be null. The create() method only stores the providers, so nothing is
 * resolved until the first get(). No state is shared between calls apart from the module and the
 * three provider references.
 */
package com.ibm.ega.appointment.di;

import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.appointment.converter.AppointmentConverter;
import com.ibm.ega.appointment.data.repositories.appointment.AppointmentNetworkDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppointmentModule_ProviderModule_ProvideAppointmentNetworkDataSourceFactory
    implements Factory<AppointmentNetworkDataSource> {
  private final AppointmentModule.ProviderModule module;

  private final Provider<CommunicationProvider> communicationProvider;

  /**
   * This provider supplies the string passed as the second argument to
   * provideAppointmentNetworkDataSource. Changing its binding changes the URL the data source is
   * built with.
   */
  private final Provider<String> appointmentUrlProvider;

  /**
   * This is the converter handed to the module together with the communication provider and the
   * URL. This factory does not use it in any other way.
   */
  private final Provider<AppointmentConverter> appointmentConverterProvider;

  public AppointmentModule_ProviderModule_ProvideAppointmentNetworkDataSourceFactory(
      AppointmentModule.ProviderModule module,
      Provider<CommunicationProvider> communicationProvider,
      Provider<String> appointmentUrlProvider,
      Provider<AppointmentConverter> appointmentConverterProvider) {
    this.module = module;
    this.communicationProvider = communicationProvider;
    this.appointmentUrlProvider = appointmentUrlProvider;
    this.appointmentConverterProvider = appointmentConverterProvider;
  }

  @Override
  public AppointmentNetworkDataSource get() {
    return provideInstance(
        module, communicationProvider, appointmentUrlProvider, appointmentConverterProvider);
  }

  public static AppointmentNetworkDataSource provideInstance(
      AppointmentModule.ProviderModule module,
      Provider<CommunicationProvider> communicationProvider,
      Provider<String> appointmentUrlProvider,
      Provider<AppointmentConverter> appointmentConverterProvider) {
    // The arguments are evaluated left to right, so the communication, URL and converter providers
    // are called in that order. All three are queried again on every call instead of being cached
    // here.
    return proxyProvideAppointmentNetworkDataSource(
        module,
        communicationProvider.get(),
        appointmentUrlProvider.get(),
        appointmentConverterProvider.get());
  }

  public static AppointmentModule_ProviderModule_ProvideAppointmentNetworkDataSourceFactory create(
      AppointmentModule.ProviderModule module,
      Provider<CommunicationProvider> communicationProvider,
      Provider<String> appointmentUrlProvider,
      Provider<AppointmentConverter> appointmentConverterProvider) {
    return new AppointmentModule_ProviderModule_ProvideAppointmentNetworkDataSourceFactory(
        module, communicationProvider, appointmentUrlProvider, appointmentConverterProvider);
  }

  /**
   * This static entry point takes values that are already resolved. The module still builds the
   * data source, and the result is still null-checked.
   */
  public static AppointmentNetworkDataSource proxyProvideAppointmentNetworkDataSource(
      AppointmentModule.ProviderModule instance,
      CommunicationProvider communicationProvider,
      String appointmentUrl,
      AppointmentConverter appointmentConverter) {
    // A null data source from the module throws a NullPointerException with this message instead
    // of being injected.
    return Preconditions.checkNotNull(
        instance.provideAppointmentNetworkDataSource(
            communicationProvider, appointmentUrl, appointmentConverter),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
