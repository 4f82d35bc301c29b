/*
 * Provides the ModelConverter that maps MetaDTO to Meta, built by
 * ProviderModule.provideMetaConverter from a CommunicationProvider. This factory depends on
 * another provided object rather than on the configuration, so resolving the converter first
 * resolves a CommunicationProvider through communicationProvider.get(). Each get() repeats both
 * steps and rejects a null converter.
 */
package com.ibm.ega.android.practitioner.di;

import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.android.communication.converter.ModelConverter;
import com.ibm.ega.android.communication.models.items.Meta;
import com.ibm.ega.android.communication.models.meta.MetaDTO;
import com.ibm.ega.android.practitioner.di.PractitionerModule.ProviderModule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PractitionerModule_ProviderModule_ProvideMetaConverterFactory
        implements Factory<ModelConverter<MetaDTO, Meta>> {
    private final ProviderModule module;

    /**
     * Source of the CommunicationProvider the module builds the converter from; it is asked only
     * inside provideInstance.
     */
    private final Provider<CommunicationProvider> communicationProvider;

    public PractitionerModule_ProviderModule_ProvideMetaConverterFactory(
            ProviderModule module, Provider<CommunicationProvider> communicationProvider) {
        this.module = module;
        this.communicationProvider = communicationProvider;
    }

    @Override
    public ModelConverter<MetaDTO, Meta> get() {
        return provideInstance(module, communicationProvider);
    }

    public static ModelConverter<MetaDTO, Meta> provideInstance(
            ProviderModule module, Provider<CommunicationProvider> communicationProvider) {
        // The CommunicationProvider is resolved before the module is called, so any failure there
        // happens before provideMetaConverter runs.
        return proxyProvideMetaConverter(module, communicationProvider.get());
    }

    public static PractitionerModule_ProviderModule_ProvideMetaConverterFactory create(
            ProviderModule module, Provider<CommunicationProvider> communicationProvider) {
        return new PractitionerModule_ProviderModule_ProvideMetaConverterFactory(
                module, communicationProvider);
    }

    public static ModelConverter<MetaDTO, Meta> proxyProvideMetaConverter(
            ProviderModule instance, CommunicationProvider communicationProvider) {
        // checkNotNull passes a non-null converter straight through and throws
        // NullPointerException with the message below for null.
        return Preconditions.checkNotNull(
                instance.provideMetaConverter(communicationProvider),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
