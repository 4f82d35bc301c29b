/*
 * Assembles a CompositionTrackingNetworkDataSource from a CommunicationProvider, a URL string, a
 * CompositionTrackingNetworkDataSourceTransformer, an ErrorMessageConverter and a Gson instance.
 * The constructor and create just keep the module and five Providers. get forwards them to
 * provideInstance, which resolves each Provider in the order they are declared and calls
 * proxyProvideCompositionTrackingNetworkDataSource. That method passes the values to the module's
 * provideCompositionTrackingNetworkDataSource and throws on a null result.
 */
package com.ibm.ega.android.medication.di;

import com.google.gson.Gson;
import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.android.communication.converter.ErrorMessageConverter;
import com.ibm.ega.android.medication.data.repositories.compositiontracking.CompositionTrackingNetworkDataSource;
import com.ibm.ega.android.medication.data.repositories.compositiontracking.CompositionTrackingNetworkDataSourceTransformer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MedicationModule_ProviderModule_ProvideCompositionTrackingNetworkDataSourceFactory implements Factory<CompositionTrackingNetworkDataSource> {
    private final MedicationModule.ProviderModule module;

    private final Provider<CommunicationProvider> communicationProvider;

    /**
     * Supplies the URL string given to the module as its second argument.
     */
    private final Provider<String> trackingUrlProvider;

    /**
     * Supplies the transformer, whose own creation resolves a communication provider and a
     * converter.
     */
    private final Provider<CompositionTrackingNetworkDataSourceTransformer> transformerProvider;

    /**
     * Supplies the ErrorMessageConverter passed after the transformer.
     */
    private final Provider<ErrorMessageConverter> errorMessageConverterProvider;

    /**
     * Supplies the Gson instance passed as the module's last argument.
     */
    private final Provider<Gson> gsonProvider;

    public MedicationModule_ProviderModule_ProvideCompositionTrackingNetworkDataSourceFactory(
            MedicationModule.ProviderModule module,
            Provider<CommunicationProvider> communicationProvider,
            Provider<String> trackingUrlProvider,
            Provider<CompositionTrackingNetworkDataSourceTransformer> transformerProvider,
            Provider<ErrorMessageConverter> errorMessageConverterProvider,
            Provider<Gson> gsonProvider) {
        this.module = module;
        this.communicationProvider = communicationProvider;
        this.trackingUrlProvider = trackingUrlProvider;
        this.transformerProvider = transformerProvider;
        this.errorMessageConverterProvider = errorMessageConverterProvider;
        this.gsonProvider = gsonProvider;
    }

    @Override
    public CompositionTrackingNetworkDataSource get() {
        return provideInstance(
                module,
                communicationProvider,
                trackingUrlProvider,
                transformerProvider,
                errorMessageConverterProvider,
                gsonProvider);
    }

    public static CompositionTrackingNetworkDataSource provideInstance(
            MedicationModule.ProviderModule module,
            Provider<CommunicationProvider> communicationProvider,
            Provider<String> trackingUrlProvider,
            Provider<CompositionTrackingNetworkDataSourceTransformer> transformerProvider,
            Provider<ErrorMessageConverter> errorMessageConverterProvider,
            Provider<Gson> gsonProvider) {
        // Arguments are evaluated left to right, so resolution runs communication, URL,
        // transformer, error converter, then Gson; a failure at any step skips the rest and
        // creates no data source.
        return proxyProvideCompositionTrackingNetworkDataSource(
                module,
                communicationProvider.get(),
                trackingUrlProvider.get(),
                transformerProvider.get(),
                errorMessageConverterProvider.get(),
                gsonProvider.get());
    }

    /**
     * The parameter order must match the constructor; since only the URL Provider has type
     * Provider<String>, the compiler catches a misplaced URL Provider.
     */
    public static MedicationModule_ProviderModule_ProvideCompositionTrackingNetworkDataSourceFactory create(
            MedicationModule.ProviderModule module,
            Provider<CommunicationProvider> communicationProvider,
            Provider<String> trackingUrlProvider,
            Provider<CompositionTrackingNetworkDataSourceTransformer> transformerProvider,
            Provider<ErrorMessageConverter> errorMessageConverterProvider,
            Provider<Gson> gsonProvider) {
        return new MedicationModule_ProviderModule_ProvideCompositionTrackingNetworkDataSourceFactory(
                module,
                communicationProvider,
                trackingUrlProvider,
                transformerProvider,
                errorMessageConverterProvider,
                gsonProvider);
    }

    public static CompositionTrackingNetworkDataSource proxyProvideCompositionTrackingNetworkDataSource(
            MedicationModule.ProviderModule instance,
            CommunicationProvider communicationProvider,
            String trackingUrl,
            CompositionTrackingNetworkDataSourceTransformer transformer,
            ErrorMessageConverter errorMessageConverter,
            Gson gson) {
        // The values reach the module in the same order as the parameters here, and a null result
        // becomes an exception instead of an injected null.
        return Preconditions.checkNotNull(
                instance.provideCompositionTrackingNetworkDataSource(
                        communicationProvider,
                        trackingUrl,
                        transformer, errorMessageConverter, gson),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
