/*
 * Provides a ModelConverter from MetaDTO to Meta for injection, obtained from the ProviderModule's
 * provideMetaConverter given a CommunicationProvider. get resolves the CommunicationProvider and
 * passes it through provideInstance to proxyProvideMetaConverter. It returns the module's
 * converter after a null check.
 */
package com.ibm.ega.android.gdt.di;

import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.android.communication.converter.ModelConverter;
import com.ibm.ega.android.communication.models.items.Meta;
import com.ibm.ega.android.communication.models.meta.MetaDTO;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GdtModule_ProviderModule_ProvideMetaConverterFactory implements Factory<ModelConverter<MetaDTO, Meta>> {
    private final GdtModule.ProviderModule module;

    /**
     * This is the only provider the factory depends on, and it is not resolved until a converter
     * is requested.
     */
    private final Provider<CommunicationProvider> communicationProvider;

    public GdtModule_ProviderModule_ProvideMetaConverterFactory(GdtModule.ProviderModule module,
                                                                Provider<CommunicationProvider> communicationProvider) {
        this.module = module;
        this.communicationProvider = communicationProvider;
    }

    @Override
    public ModelConverter<MetaDTO, Meta> get() {
        return provideInstance(module, communicationProvider);
    }

    public static ModelConverter<MetaDTO, Meta> provideInstance(GdtModule.ProviderModule module,
                                                                Provider<CommunicationProvider> communicationProvider) {
        // Each call yields whatever the module returns for the current CommunicationProvider; this
        // factory keeps no converter between calls.
        return proxyProvideMetaConverter(module, communicationProvider.get());
    }

    public static GdtModule_ProviderModule_ProvideMetaConverterFactory create(
            GdtModule.ProviderModule module,
            Provider<CommunicationProvider> communicationProvider) {
        return new GdtModule_ProviderModule_ProvideMetaConverterFactory(module,
                communicationProvider);
    }

    public static ModelConverter<MetaDTO, Meta> proxyProvideMetaConverter(
            GdtModule.ProviderModule instance, CommunicationProvider communicationProvider) {
        // A null converter throws NullPointerException here.
        return Preconditions.checkNotNull(instance.provideMetaConverter(communicationProvider), "Cannot return null from a non-@Nullable @Provides method");
    }
}
