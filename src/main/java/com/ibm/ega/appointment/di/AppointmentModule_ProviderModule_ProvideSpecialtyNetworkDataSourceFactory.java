/*
 * Supplies the SpecialtyNetworkDataSource by calling AppointmentModule.ProviderModule's
 * provideSpecialtyNetworkDataSource with a CommunicationProvider and the appointment URL string.
 * The factory keeps the module and two providers. Each get resolves both providers afresh through
 * provideInstance and passes the values to proxyProvideSpecialtyNetworkDataSource, which rejects a
 * null result with a NullPointerException. Whether the resolved values are shared depends on the
 * providers handed to create; the component passes DoubleCheck-wrapped ones, which resolve to the
 * same instances its other network data sources use.
 */
package com.ibm.ega.appointment.di;

import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.appointment.data.repositories.specialty.SpecialtyNetworkDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppointmentModule_ProviderModule_ProvideSpecialtyNetworkDataSourceFactory
        implements Factory<SpecialtyNetworkDataSource> {
    private final AppointmentModule.ProviderModule module;

    private final Provider<CommunicationProvider> communicationProvider;

    /**
     * Yields the URL string; in the component it comes from the same URL factory the appointment
     * and appointment-type data sources use.
     */
    private final Provider<String> appointmentUrlProvider;

    public AppointmentModule_ProviderModule_ProvideSpecialtyNetworkDataSourceFactory(
            AppointmentModule.ProviderModule module,
            Provider<CommunicationProvider> communicationProvider,
            Provider<String> appointmentUrlProvider) {
        this.module = module;
        this.communicationProvider = communicationProvider;
        this.appointmentUrlProvider = appointmentUrlProvider;
    }

    @Override
    public SpecialtyNetworkDataSource get() {
        return provideInstance(module, communicationProvider, appointmentUrlProvider);
    }

    public static SpecialtyNetworkDataSource provideInstance(
            AppointmentModule.ProviderModule module,
            Provider<CommunicationProvider> communicationProvider,
            Provider<String> appointmentUrlProvider) {
        // Both providers are resolved before the module runs, so a failure in either surfaces
        // before any data source is built.
        return proxyProvideSpecialtyNetworkDataSource(
                module, communicationProvider.get(), appointmentUrlProvider.get());
    }

    public static AppointmentModule_ProviderModule_ProvideSpecialtyNetworkDataSourceFactory create(
            AppointmentModule.ProviderModule module,
            Provider<CommunicationProvider> communicationProvider,
            Provider<String> appointmentUrlProvider) {
        return new AppointmentModule_ProviderModule_ProvideSpecialtyNetworkDataSourceFactory(
                module, communicationProvider, appointmentUrlProvider);
    }

    public static SpecialtyNetworkDataSource proxyProvideSpecialtyNetworkDataSource(
            AppointmentModule.ProviderModule instance,
            CommunicationProvider communicationProvider,
            String appointmentUrl) {
        return Preconditions.checkNotNull(
                instance.provideSpecialtyNetworkDataSource(communicationProvider, appointmentUrl),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
