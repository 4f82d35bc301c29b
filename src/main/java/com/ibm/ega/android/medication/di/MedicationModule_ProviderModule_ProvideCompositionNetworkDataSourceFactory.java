/*
 * Assembles a CompositionNetworkDataSource from five inputs: a CommunicationProvider, a URL
 * string, a CompositionNetworkDatasourceTransformer, an ErrorMessageConverter and a Gson instance.
 * The constructor and create only store the module and the Providers. get passes them to
 * provideInstance, which resolves every Provider in declaration order and calls
 * proxyProvideCompositionNetworkDataSource. That method forwards the values to the module's
 * provideCompositionNetworkDataSource and throws if it returns null.
 */
package com.ibm.ega.android.medication.di;

import com.google.gson.Gson;
import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.android.communication.converter.ErrorMessageConverter;
import com.ibm.ega.android.medication.data.repositories.composition.CompositionNetworkDataSource;
import com.ibm.ega.android.medication.data.repositories.composition.CompositionNetworkDatasourceTransformer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MedicationModule_ProviderModule_ProvideCompositionNetworkDataSourceFactory implements Factory<CompositionNetworkDataSource> {
    private final MedicationModule.ProviderModule module;

    private final Provider<CommunicationProvider> communicationProvider;

    /**
     * Supplies the URL string passed as the second argument to the module, between the
     * communication provider and the transformer.
     */
    private final Provider<String> medicationUrlProvider;

    /**
     * Supplies the transformer. Resolving it may in turn resolve its own communication provider
     * and converter.
     */
    private final Provider<CompositionNetworkDatasourceTransformer> transformerProvider;

    /**
     * Supplies the ErrorMessageConverter that the module receives with the transformer.
     */
    private final Provider<ErrorMessageConverter> errorMessageConverterProvider;

    /**
     * Supplies the Gson instance passed last to the module.
     */
    private final Provider<Gson> gsonProvider;

    public MedicationModule_ProviderModule_ProvideCompositionNetworkDataSourceFactory(
            MedicationModule.ProviderModule module,
            Provider<CommunicationProvider> communicationProvider,
            Provider<String> medicationUrlProvider,
            Provider<CompositionNetworkDatasourceTransformer> transformerProvider,
            Provider<ErrorMessageConverter> errorMessageConverterProvider,
            Provider<Gson> gsonProvider) {
        this.module = module;
        this.communicationProvider = communicationProvider;
        this.medicationUrlProvider = medicationUrlProvider;
        this.transformerProvider = transformerProvider;
        this.errorMessageConverterProvider = errorMessageConverterProvider;
        this.gsonProvider = gsonProvider;
    }

    @Override
    public CompositionNetworkDataSource get() {
        return provideInstance(
                module,
                communicationProvider,
                medicationUrlProvider,
                transformerProvider,
                errorMessageConverterProvider,
                gsonProvider);
    }

    public static CompositionNetworkDataSource provideInstance(
            MedicationModule.ProviderModule module,
            Provider<CommunicationProvider> communicationProvider,
            Provider<String> medicationUrlProvider,
            Provider<CompositionNetworkDatasourceTransformer> transformerProvider,
            Provider<ErrorMessageConverter> errorMessageConverterProvider,
            Provider<Gson> gsonProvider) {
        // Java evaluates arguments left to right, so resolution runs communication, URL,
        // transformer, error converter, then Gson; if any Provider throws, the later ones are not
        // called.
        return proxyProvideCompositionNetworkDataSource(
                module,
                communicationProvider.get(),
                medicationUrlProvider.get(),
                transformerProvider.get(),
                errorMessageConverterProvider.get(),
                gsonProvider.get());
    }

    /**
     * Argument order must match the constructor exactly; the URL Provider and the transformer
     * Provider have different types, but swapping two Providers of the same type would compile
     * silently.
     */
    public static MedicationModule_ProviderModule_ProvideCompositionNetworkDataSourceFactory create(
            MedicationModule.ProviderModule module,
            Provider<CommunicationProvider> communicationProvider,
            Provider<String> medicationUrlProvider,
            Provider<CompositionNetworkDatasourceTransformer> transformerProvider,
            Provider<ErrorMessageConverter> errorMessageConverterProvider,
            Provider<Gson> gsonProvider) {
        return new MedicationModule_ProviderModule_ProvideCompositionNetworkDataSourceFactory(
                module,
                communicationProvider,
                medicationUrlProvider,
                transformerProvider,
                errorMessageConverterProvider,
                gsonProvider);
    }

    public static CompositionNetworkDataSource proxyProvideCompositionNetworkDataSource(
            MedicationModule.ProviderModule instance,
            CommunicationProvider communicationProvider,
            String medicationUrl,
            CompositionNetworkDatasourceTransformer transformer,
            ErrorMessageConverter errorMessageConverter,
            Gson gson) {
        // The arguments are passed in the same order the module method declares. A null return is
        // turned into an exception here rather than reaching dependants.
        return Preconditions.checkNotNull(
                instance.provideCompositionNetworkDataSource(
                        communicationProvider,
                        medicationUrl,
                        transformer, errorMessageConverter, gson),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
