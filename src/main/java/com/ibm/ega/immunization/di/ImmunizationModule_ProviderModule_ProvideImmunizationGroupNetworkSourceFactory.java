/*
 * Produces an ImmunizationGroupNetworkDataSource by handing the module a CommunicationProvider, a
 * URL string, a group code transformer and an error message converter. get forwards the four
 * providers to provideInstance, which resolves them in that order and passes the values to the
 * proxy method. The proxy calls the module and rejects a null result. create builds a reusable
 * factory from providers, while the proxy serves callers that already hold the four values.
 * Nothing is kept between calls, so each get asks the module for a data source again.
 */
package com.ibm.ega.immunization.di;

import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.android.communication.converter.ModelConverter;
import com.ibm.ega.android.communication.models.dto.ErrorMessageDTO;
import com.ibm.ega.android.communication.models.items.ErrorMessage;
import com.ibm.ega.immunization.data.repositories.groupcode.ImmunizationGroupCodeDataSourceTransformer;
import com.ibm.ega.immunization.data.repositories.groupcode.ImmunizationGroupNetworkDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ImmunizationModule_ProviderModule_ProvideImmunizationGroupNetworkSourceFactory
        implements Factory<ImmunizationGroupNetworkDataSource> {
    private final ImmunizationModule.ProviderModule module;

    private final Provider<CommunicationProvider> communicationProvider;

    /**
     * Provider of the URL string given to the module; it is resolved again on each get.
     */
    private final Provider<String> urlProvider;

    /**
     * Transformer for group code data, passed on to the module.
     */
    private final Provider<ImmunizationGroupCodeDataSourceTransformer> transformerProvider;

    /**
     * Converter from ErrorMessageDTO to ErrorMessage, the same type that the error message
     * converter factory in this package supplies.
     */
    private final Provider<ModelConverter<ErrorMessageDTO, ErrorMessage>>
            errorMessageConverterProvider;

    public ImmunizationModule_ProviderModule_ProvideImmunizationGroupNetworkSourceFactory(
            ImmunizationModule.ProviderModule module,
            Provider<CommunicationProvider> communicationProvider,
            Provider<String> urlProvider,
            Provider<ImmunizationGroupCodeDataSourceTransformer> transformerProvider,
            Provider<ModelConverter<ErrorMessageDTO, ErrorMessage>> errorMessageConverterProvider) {
        this.module = module;
        this.communicationProvider = communicationProvider;
        this.urlProvider = urlProvider;
        this.transformerProvider = transformerProvider;
        this.errorMessageConverterProvider = errorMessageConverterProvider;
    }

    @Override
    public ImmunizationGroupNetworkDataSource get() {
        // Each call passes the stored providers rather than values, so they are resolved again
        // inside provideInstance.
        return provideInstance(
                module,
                communicationProvider,
                urlProvider,
                transformerProvider,
                errorMessageConverterProvider);
    }

    public static ImmunizationGroupNetworkDataSource provideInstance(
            ImmunizationModule.ProviderModule module,
            Provider<CommunicationProvider> communicationProvider,
            Provider<String> urlProvider,
            Provider<ImmunizationGroupCodeDataSourceTransformer> transformerProvider,
            Provider<ModelConverter<ErrorMessageDTO, ErrorMessage>> errorMessageConverterProvider) {
        // Providers are resolved in parameter order, from the communication provider first to the
        // error message converter last. A failing provider stops the chain before later ones run.
        return proxyProvideImmunizationGroupNetworkSource(
                module,
                communicationProvider.get(),
                urlProvider.get(),
                transformerProvider.get(),
                errorMessageConverterProvider.get());
    }

    public static ImmunizationModule_ProviderModule_ProvideImmunizationGroupNetworkSourceFactory create(
            ImmunizationModule.ProviderModule module,
            Provider<CommunicationProvider> communicationProvider,
            Provider<String> urlProvider,
            Provider<ImmunizationGroupCodeDataSourceTransformer> transformerProvider,
            Provider<ModelConverter<ErrorMessageDTO, ErrorMessage>> errorMessageConverterProvider) {
        return new ImmunizationModule_ProviderModule_ProvideImmunizationGroupNetworkSourceFactory(
                module,
                communicationProvider,
                urlProvider,
                transformerProvider,
                errorMessageConverterProvider);
    }

    public static ImmunizationGroupNetworkDataSource proxyProvideImmunizationGroupNetworkSource(
            ImmunizationModule.ProviderModule instance,
            CommunicationProvider communicationProvider,
            String url,
            ImmunizationGroupCodeDataSourceTransformer transformer,
            ModelConverter<ErrorMessageDTO, ErrorMessage> errorMessageConverter) {
        // A null data source from the module raises a NullPointerException with this message
        // instead of entering the graph.
        return Preconditions.checkNotNull(instance.provideImmunizationGroupNetworkSource(
                communicationProvider, url, transformer, errorMessageConverter), "Cannot return null from a non-@Nullable @Provides method");
    }
}
