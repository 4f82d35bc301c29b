/*
 * Builds a CompositionTrackingNetworkDataSourceTransformer from a CommunicationProvider and a
 * CompositionTrackingConverter. The factory holds the module and two Providers. get hands them to
 * provideInstance, which resolves both and calls
 * proxyProvideCompositionTrackingDataSourceTransformer. That method delegates to the module's
 * provideCompositionTrackingDataSourceTransformer and throws if the result is null.
 */
package com.ibm.ega.android.medication.di;

import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.android.medication.converter.CompositionTrackingConverter;
import com.ibm.ega.android.medication.data.repositories.compositiontracking.CompositionTrackingNetworkDataSourceTransformer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MedicationModule_ProviderModule_ProvideCompositionTrackingDataSourceTransformerFactory implements Factory<CompositionTrackingNetworkDataSourceTransformer> {
    private final MedicationModule.ProviderModule module;

    /**
     * Resolved anew on each get and passed first to the module.
     */
    private final Provider<CommunicationProvider> communicationProvider;

    /**
     * Supplies the CompositionTrackingConverter passed as the module's second argument.
     */
    private final Provider<CompositionTrackingConverter> converterProvider;

    public MedicationModule_ProviderModule_ProvideCompositionTrackingDataSourceTransformerFactory(
            MedicationModule.ProviderModule module,
            Provider<CommunicationProvider> communicationProvider,
            Provider<CompositionTrackingConverter> converterProvider) {
        this.module = module;
        this.communicationProvider = communicationProvider;
        this.converterProvider = converterProvider;
    }

    @Override
    public CompositionTrackingNetworkDataSourceTransformer get() {
        return provideInstance(module, communicationProvider, converterProvider);
    }

    public static CompositionTrackingNetworkDataSourceTransformer provideInstance(
            MedicationModule.ProviderModule module,
            Provider<CommunicationProvider> communicationProvider,
            Provider<CompositionTrackingConverter> converterProvider) {
        // Java evaluates arguments left to right, so the communication Provider is resolved before
        // the converter Provider; an exception from the first stops the second from being called.
        return proxyProvideCompositionTrackingDataSourceTransformer(
                module, communicationProvider.get(), converterProvider.get());
    }

    /**
     * Only stores the given references, so the Providers may themselves be lazily wired when this
     * is called.
     */
    public static MedicationModule_ProviderModule_ProvideCompositionTrackingDataSourceTransformerFactory create(
            MedicationModule.ProviderModule module,
            Provider<CommunicationProvider> communicationProvider,
            Provider<CompositionTrackingConverter> converterProvider) {
        return new MedicationModule_ProviderModule_ProvideCompositionTrackingDataSourceTransformerFactory(
                module, communicationProvider, converterProvider);
    }

    public static CompositionTrackingNetworkDataSourceTransformer proxyProvideCompositionTrackingDataSourceTransformer(
            MedicationModule.ProviderModule instance,
            CommunicationProvider communicationProvider,
            CompositionTrackingConverter converter) {
        // Only a null return is rejected; any non-null transformer is handed back unchanged.
        return Preconditions.checkNotNull(
                instance.provideCompositionTrackingDataSourceTransformer(
                        communicationProvider,
                        converter),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
