/*
 * Builds a CompositionNetworkDatasourceTransformer from a CommunicationProvider and a
 * CompositionConverter. The factory keeps the module and two Providers. get forwards them to
 * provideInstance, which resolves both and calls proxyProvideCompositionDatasourceTransformer.
 * That method delegates to the module's provideCompositionDatasourceTransformer and rejects a null
 * result with an exception.
 */
package com.ibm.ega.android.medication.di;

import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.android.medication.converter.CompositionConverter;
import com.ibm.ega.android.medication.data.repositories.composition.CompositionNetworkDatasourceTransformer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MedicationModule_ProviderModule_ProvideCompositionDatasourceTransformerFactory implements Factory<CompositionNetworkDatasourceTransformer> {
    private final MedicationModule.ProviderModule module;

    /**
     * Resolved on every get, before the converter Provider.
     */
    private final Provider<CommunicationProvider> communicationProvider;

    /**
     * Supplies the CompositionConverter handed to the module alongside the communication provider.
     */
    private final Provider<CompositionConverter> converterProvider;

    public MedicationModule_ProviderModule_ProvideCompositionDatasourceTransformerFactory(
            MedicationModule.ProviderModule module,
            Provider<CommunicationProvider> communicationProvider,
            Provider<CompositionConverter> converterProvider) {
        this.module = module;
        this.communicationProvider = communicationProvider;
        this.converterProvider = converterProvider;
    }

    @Override
    public CompositionNetworkDatasourceTransformer get() {
        return provideInstance(module, communicationProvider, converterProvider);
    }

    public static CompositionNetworkDatasourceTransformer provideInstance(
            MedicationModule.ProviderModule module,
            Provider<CommunicationProvider> communicationProvider,
            Provider<CompositionConverter> converterProvider) {
        // Both Providers are resolved here rather than in the constructor, so a failure in either
        // surfaces only when a transformer is requested.
        return proxyProvideCompositionDatasourceTransformer(
                module, communicationProvider.get(), converterProvider.get());
    }

    /**
     * Builds the factory without touching the Providers; it is equivalent to calling the
     * constructor directly.
     */
    public static MedicationModule_ProviderModule_ProvideCompositionDatasourceTransformerFactory
    create(MedicationModule.ProviderModule module,
            Provider<CommunicationProvider> communicationProvider,
            Provider<CompositionConverter> converterProvider) {
        return new MedicationModule_ProviderModule_ProvideCompositionDatasourceTransformerFactory(
                module, communicationProvider, converterProvider);
    }

    public static CompositionNetworkDatasourceTransformer proxyProvideCompositionDatasourceTransformer(
            MedicationModule.ProviderModule instance,
            CommunicationProvider communicationProvider,
            CompositionConverter converter) {
        // Throws with the message below if the module returns null, so dependants never receive a
        // null transformer.
        return Preconditions.checkNotNull(
                instance.provideCompositionDatasourceTransformer(communicationProvider, converter),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
