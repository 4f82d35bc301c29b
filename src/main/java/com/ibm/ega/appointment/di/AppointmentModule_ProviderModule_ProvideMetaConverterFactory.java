/*
 * Supplies the ModelConverter from MetaDTO to Meta by asking AppointmentModule.ProviderModule's
 * provideMetaConverter for it with a CommunicationProvider. get hands the stored module and
 * provider to provideInstance. provideInstance draws a CommunicationProvider on each call and
 * passes it to proxyProvideMetaConverter. That method calls the module and turns a null result
 * into a NullPointerException. create is the static way to build this factory; the component wraps
 * it in DoubleCheck, so there the module method runs once, on first use.
 */
package com.ibm.ega.appointment.di;

import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.android.communication.converter.ModelConverter;
import com.ibm.ega.android.communication.models.items.Meta;
import com.ibm.ega.android.communication.models.meta.MetaDTO;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppointmentModule_ProviderModule_ProvideMetaConverterFactory
        implements Factory<ModelConverter<MetaDTO, Meta>> {
    /**
     * Module instance whose provideMetaConverter builds the result; the component passes the same
     * module to all of its module factories.
     */
    private final AppointmentModule.ProviderModule module;

    private final Provider<CommunicationProvider> communicationProvider;

    public AppointmentModule_ProviderModule_ProvideMetaConverterFactory(
            AppointmentModule.ProviderModule module, Provider<CommunicationProvider> communicationProvider) {
        this.module = module;
        this.communicationProvider = communicationProvider;
    }

    @Override
    public ModelConverter<MetaDTO, Meta> get() {
        return provideInstance(module, communicationProvider);
    }

    public static ModelConverter<MetaDTO, Meta> provideInstance(
            AppointmentModule.ProviderModule module, Provider<CommunicationProvider> communicationProvider) {
        return proxyProvideMetaConverter(module, communicationProvider.get());
    }

    public static AppointmentModule_ProviderModule_ProvideMetaConverterFactory create(
            AppointmentModule.ProviderModule module, Provider<CommunicationProvider> communicationProvider) {
        return new AppointmentModule_ProviderModule_ProvideMetaConverterFactory(module, communicationProvider);
    }

    public static ModelConverter<MetaDTO, Meta> proxyProvideMetaConverter(
            AppointmentModule.ProviderModule instance, CommunicationProvider communicationProvider) {
        return Preconditions.checkNotNull(instance.provideMetaConverter(communicationProvider),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
